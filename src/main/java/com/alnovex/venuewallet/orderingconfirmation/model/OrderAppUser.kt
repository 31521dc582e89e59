/*
 * Serializable type declared without fields, so it holds no values.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

class OrderAppUser : Serializable

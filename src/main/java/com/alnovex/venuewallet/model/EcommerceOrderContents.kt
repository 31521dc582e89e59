/*
 * Serializable type declared without a body, so it holds no data.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcommerceOrderContents : Serializable

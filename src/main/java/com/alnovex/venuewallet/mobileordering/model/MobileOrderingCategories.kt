/*
 * Declares a serializable type that carries no fields or methods.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class MobileOrderingCategories : Serializable

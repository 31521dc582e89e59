/*
 * Serializable wrapper around a single nullable deep-link URL string.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class OrderingDeepLink : Serializable {
    var deeplinkUrl: String? = null
}

/*
 * Pairs a numeric error code, defaulting to 0, with its detail text.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcommerceConfigErrorMapErrors : Serializable {
    var errorCode: Int = 0
    var errorDetail: String? = null
}

/*
 * Describes a checkout error by code, developer message and type, all nullable strings.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

class CheckoutError :Serializable {
    var code: String? = null
    var developerMessage: String? = null
    var type: String? = null
}

/*
 * Lists offerings, svCards and a credit card string, with no Gson annotations.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class DefaultPaymentRequest : Serializable {
    var offerings: Array<String>? = null
    var svCards: Array<String>? = null
    var creditCard: String? = null
}

/*
 * Serializable holder of cart id, order id and payment total.
 */
package com.alnovex.venuewallet.external.googlepay

import java.io.Serializable

class GPayPaymentData : Serializable {
    var cartId : String? = null
    var orderIdentifier : String? = null
    var payTotal = 0.0
}

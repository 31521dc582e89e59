/*
 * Plain holder for the payment choice and amounts of a new order, with no Gson annotations or
 * Serializable.
 */
package com.alnovex.venuewallet.model

class EcommerceOrderDataCreateObject {
    var payModeType: Int = 0
    var cardId: String? = null
    var cardName: String? = null
    var externalPaymentMethod: String? = null
    /**
     * The amounts are strings, so any arithmetic on them needs parsing first.
     */
    var externalAmount: String? = null
    var svCards: Array<String>? = null
    var paymentRequest: EmvPaymentRequest? = null
    var totalAmount: String? = null
    var tipAmount: String? = null
}

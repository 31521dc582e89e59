/*
 * Wraps external payment data and, unlike the classes beside it, is not Serializable.
 */
package com.alnovex.venuewallet.model.ordering

class PayCheckoutResponse {

    var externalPaymentData: ExternalPaymentData? = null

}

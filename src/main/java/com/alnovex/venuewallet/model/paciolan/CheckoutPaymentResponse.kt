/*
 * Records one payment in a checkout response: amounts, authorization result, card or bank details
 * and billing address.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

class CheckoutPaymentResponse:Serializable {
    /**
     * aVSResponse, authorizationCode and cVVResponse are Any?, so callers must check their runtime
     * type.
     */
    var aVSResponse: Any? = null
    var accountNumber: String? = null
    var accountPIN: String? = null
    var amount = 0f
    var authorizationCode: Any? = null
    var authorizationInformation: String? = null
    var authorizationStatus: String? = null
    var authorizedAmount = 0f
    var bankAccountNumber: String? = null
    var billingAddress: String? = null
    var billingCountryCode: String? = null
    var billingPostalCode: String? = null
    var cVVResponse: Any? = null
    var cardVerificationNumber: String? = null
    var cardholderName: String? = null
    var documentNumber: String? = null
    /**
     * Expiration month and year default to 0 when not supplied, which no real month matches.
     */
    var expirationMonth = 0
    var expirationYear = 0
    var paymentMethod: String? = null
    var requestAmount = 0f
    var routingNumber: String? = null
}

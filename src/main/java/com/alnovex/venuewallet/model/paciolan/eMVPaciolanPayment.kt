/*
 * Mutable Serializable payment record with both card and bank fields. Every field starts as null
 * or zero, so any field left unset keeps that empty value.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

class eMVPaciolanPayment : Serializable {

    var paymentMethod: String? = null

    /**
     * Stored as a Float, so fractional amounts can round; for example, 0.1 is not held exactly.
     */
    var amount: Float = 0f

    var cardholderName: String? = null

    var accountNumber: String? = null

    var expirationMonth: Int = 0

    var expirationYear: Int = 0

    var cardVerificationNumber: String? = null

    var billingAddress: String? = null

    var billingCountryCode: String? = null

    var billingPostalCode: String? = null

    var accountPIN: String? = null

    var bankAccountNumber: String? = null

    var routingNumber: String? = null

    var documentNumber: String? = null

}

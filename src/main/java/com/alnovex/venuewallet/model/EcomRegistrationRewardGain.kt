/*
 * Pairs a credit card summary with an order, and both are nullable.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomRegistrationRewardGain : Serializable {
    var creditCard: EcomCreditCard? = null
    var order: EcomOrder? = null
}

/*
 * Serializable holder of an order reference and monetary figures, all nullable strings, so any
 * parsing or arithmetic falls to callers.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class SVProductCheckout : Serializable{
    /**
     * JvmName makes Java and reflection see geteCommerceOrderIdentifier and
     * seteCommerceOrderIdentifier, not Kotlin's default getECommerceOrderIdentifier.
     */
    @get:JvmName("geteCommerceOrderIdentifier")
    @set:JvmName("seteCommerceOrderIdentifier")
    var eCommerceOrderIdentifier: String? = null
    var totalAmount: String? = null
    var totalDiscountAmount: String? = null
    var discountAmount: String? = null
    var deductableDiscountAmount: String? = null
    var chargeableDiscountAmount: String? = null
    var finalAmount: String? = null
    var chargeableFinalAmount: String? = null
    var tipAmount: String? = null
    var totalTax: String? = null
    var creditCardAmount: String? = null
    var svCardsAmount: String? = null
    var externalAmount: String? = null
    var remainingAmount: String? = null
}

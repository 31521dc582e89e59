/*
 * Describes one offer line in a checkout cart response: its event, pricing, quantities, delivery,
 * discounts and tags.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable
import java.util.ArrayList

class CheckoutOffers :Serializable {
    var allocatedQuantity = 0
    /**
     * Typed Any?, so callers must check its runtime type before use.
     */
    var associatedCustomer: Any? = null
    var availableDiscounts: ArrayList<String>? = null
    var basis: String? = null
    var delivery: CheckoutDelivery? = null
    var event: CheckoutEvents? = null
    /**
     * Prices are Float and counts are Int, all defaulting to 0, so an absent value reads the same
     * as a real zero.
     */
    var extendedPrice = 0f
    var itemCharge: CheckoutItemCharge? = null
    var itemCode: String? = null
    var itemDiscount: String? = null
    var itemPriority: String? = null
    var itemSurcharge: String? = null
    var note: String? = null
    var offerType: String? = null
    var orderOffer: String? = null
    var priceType: CheckoutPriceTypes? = null
    var printedQuantity = 0
    var quantity = 0
    var referralData: String? = null
    var referralSource: String? = null
    var seasonCode: String? = null
    var sequence = 0
    var tags: ArrayList<String>? = null
    var unitPrice = 0f
    var willCallCustomer: String? = null
}

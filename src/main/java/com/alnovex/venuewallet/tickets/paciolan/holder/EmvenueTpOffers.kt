/*
 * Serializable offer line: sequence, type and quantity, season and item codes, the event and price
 * type, float unit and extended prices, item charge, referral and customer text, a note, tags and
 * available discounts.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

class EmvenueTpOffers : Serializable {
    var sequence = 0
    var offerType: String? = null
    var quantity = 0
    var seasonCode: String? = null
    var itemCode: String? = null
    var basis: String? = null
    var event: EmvenueTpEvents? = null
    var priceType: EmvenueTpPriceType? = null
    var unitPrice = 0f
    var itemDiscount: String? = null
    var itemSurcharge: String? = null
    var itemCharge: EmvenueTpItemCharge? = null
    var extendedPrice = 0f
    var itemPriority: String? = null
    var referralSource: String? = null
    var referralData: String? = null
    var associatedCustomer: String? = null
    var willCallCustomer: String? = null
    var note: String? = null
    var tags: ArrayList<String>? = null
    var availableDiscounts: ArrayList<EmvenueTpAvailableDiscounts>? = null
}

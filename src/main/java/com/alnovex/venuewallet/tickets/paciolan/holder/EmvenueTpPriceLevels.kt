/*
 * Serializable price level: a numeric level with its name and seating type, its sections and price
 * types, and facility-fee and ticket-charge objects.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

class EmvenueTpPriceLevels : Serializable {
    var priceLevel = 0
    var priceLevelName: String? = null
    var seatingType: String? = null
    var sections: ArrayList<EmvenueTpSections>? = null
    var priceTypes: ArrayList<EmvenueTpPriceTypes>? = null
    var facilityFee: EmvenueTpFacilityFee? = null
    var ticketCharge: EmvenueTpTicketCharge? = null
}

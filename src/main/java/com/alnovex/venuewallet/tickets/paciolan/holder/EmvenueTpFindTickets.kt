/*
 * Serializable summary of an event for ticket search: venue, event name, date and image as text, a
 * float min and max price, and its nested price levels.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

class EmvenueTpFindTickets : Serializable {
    var venueName: String? = null
    var eventName: String? = null
    var eventDate: String? = null
    var eventImage: String? = null
    var seasonCode: String? = null
    var levelsCount: String? = null
    var minPrice = 0f
    var maxPrice = 0f
    var priceLevels: ArrayList<EmvenueTpPriceLevels>? = null
    var lastUpdatedTime: String? = null
    var eventCode: String? = null
}

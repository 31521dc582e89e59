/*
 * Holds one seat-selection entry: season and item codes, a quantity that defaults to zero,
 * referral, customer and note strings, and seat and tag lists that stay null until assigned.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.util.ArrayList

class EmvenueTpBuyTicketsSelectedSeatsInfo {
    var seasonCode: String? = null
    var itemCode: String? = null
    var quantity: Int = 0
    var referralSource: String? = null
    var referralData: String? = null
    var associatedCustomer: String? = null
    var willCallCustomer: String? = null
    var itemPriority: String? = null
    var note: String? = null

    var seats: ArrayList<EmvenueTPSelectedSeats>? = null
    var tags: ArrayList<String>? = null

}

/*
 * Serializable holder for an event's name, code, price level, facility fee text and seats.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

class EmvenueTpEvents : Serializable {
    var name: String? = null
    var code: String? = null
    var priceLevel = 0
    var facilityFee: String? = null
    var seats: ArrayList<EmvenueTpSeats>? = null
}

/*
 * A plain holder: priceLevel starts at 0 and the text fields start at null until set.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

/**
 * A seat asked for in a cart offer: its price level and price type, and its section; row and seat may be left
 * to the box office.
 */
class EmvenueTPSelectedSeats {
    var priceLevel: Int = 0

    var priceType: String? = null

    var section: String? = null

    var row: String? = null

    var seat: String? = null
}

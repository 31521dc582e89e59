/*
 * A holder of a seat's location, its sequence number and its ticket id, all unset until filled.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

/**
 * A seat of a cart offer's event. Serializable as EmvenueTpEvents is.
 */
class EmvenueTpSeats : Serializable {
    var section: String? = null

    var row: String? = null

    var seat: String? = null

    var sequence: Int = 0

    var ticketID: String? = null
}

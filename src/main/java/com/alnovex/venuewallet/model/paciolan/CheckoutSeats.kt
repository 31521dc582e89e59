/*
 * Serializable seat record: row, seat and section as text, an integer sequence that defaults to 0,
 * and a ticket id.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

/**
 * A seat of a ticket order.
 */
class CheckoutSeats : Serializable {
    var row: String? = null

    var seat: String? = null

    var section: String? = null

    var sequence: Int = 0

    var ticketID: String? = null
}

/*
 * Serializable order line. price is a float and qty an int, both defaulting to 0; seat is a
 * nullable list whose entries may also be null.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

/**
 * A line of a ticket order's details: the event, its line total, the number of tickets and their seats.
 */
class CheckoutOrderItem : Serializable {
    var name: String? = null

    var price: Float = 0f

    var qty: Int = 0

    var seat: ArrayList<CheckoutSeats?>? = null
}

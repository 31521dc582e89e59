/*
 * Seat leaf of the tree; both seat ids default to 0.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class InSeatRowSeats : Serializable {

    var seatName: String? = null
    var externalSeatId: Int = 0
    var seatId: Int = 0
}

/*
 * A named row with an id and the seats it holds.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class InSeatRows : Serializable {

    var rowName: String? = null
    var rowId: Int = 0
    var seats: ArrayList<InSeatRowSeats>? = null
}

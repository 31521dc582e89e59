/*
 * Gson model of a ticket type code with an integer seat count defaulting to zero.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

class TmTicketType {
    @SerializedName("ticket_type_code")
    var ticketTypeCode: String? = null

    @SerializedName("num_seats")
    var numSeats = 0
}

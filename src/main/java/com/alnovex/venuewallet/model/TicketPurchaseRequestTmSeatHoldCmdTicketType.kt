/*
 * Gson model pairing a ticket type code with its seat count, both kept as strings.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

class TicketPurchaseRequestTmSeatHoldCmdTicketType {

    @SerializedName("ticket_type_code")
    var ticketTypeCode: String? = null

    @SerializedName("num_seats")
    var numSeats: String? = null
}

/*
 * Serializable Gson model for a seat hold command that nests a seat list, a header and a command
 * object beside plain strings. Only siteName has a renamed JSON key.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class TmSeatsHoldCmd : Serializable {

    @SerializedName("site_name")
    var siteName: String? = null

    var cmd:String? =null

    var ref: String? = null

    var seats: ArrayList<TMSeat>? = null

    var dsn: String? = null
    var header: TMHeader? = null
    var uid: String? = null
    var command1: TicketCommand? = null
}

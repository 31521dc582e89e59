/*
 * Serializable Gson model for a seat hold request in which every value is a nullable string, array
 * or list, left null until set. Annotated properties map to the JSON keys named in their
 * annotations.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class TicketPurchaseRequestTmSeatHoldCmd : Serializable {

    var cmd: String? = null

    @SerializedName("hold_classes")
    var holdClasses: Array<String>? = null

    /**
     * The count is kept as text, so callers must convert it themselves before doing any
     * arithmetic.
     */
    var count: String? = null

    @SerializedName("event_name")
    var eventName:String? =null

    @SerializedName("ticket_type")
    var ticketType: ArrayList<TicketPurchaseRequestTmSeatHoldCmdTicketType>? = null

    @SerializedName("Order_num_in")
    var orderNumIn:String? = null

    var ref:String? = null

    @SerializedName("price_code")
    var priceCode:String? = null

}

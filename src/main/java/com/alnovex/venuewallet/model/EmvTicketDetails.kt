/*
 * Describes ticket payment data for JSON: the integer card, point-of-sale and total fields default
 * to 0, while the order identifier, seat-hold commands and payment command stay null unless set.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EmvTicketDetails: Serializable {
    @Expose
    @SerializedName("credit_card")
    var creditCard:Int=0

    @Expose
    @SerializedName("point_of_sale")
    var pointOfSale:Int=0

    @Expose
    @SerializedName("total_amount")
    var totalAmount:Int=0
    var eventID:String?=null
    var ticketAccountID:String?=null
    var items:PaymentItems?=null
    @SerializedName("order_identifier")
    var orderIdentifier:String? = null

    @SerializedName("tm_seats_hold_cmdlist")
    var tmSeatsHoldCmdlist:ArrayList<TmSeatsHoldCmd>?=null

    @SerializedName("tm_payment_request_cmd")
    var tmPaymentRequestCmd:TmPaymentRequestCmd?=null


}

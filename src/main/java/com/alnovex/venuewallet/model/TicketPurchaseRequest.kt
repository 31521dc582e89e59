/*
 * Gson-mapped purchase request joining card, order, point-of-sale and total strings with an items
 * object and nested payment and seat-hold commands.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

class TicketPurchaseRequest {
    @SerializedName("credit_card")
    var creditCard: String? = null
    /**
     * No SerializedName, so the key is items; its class has no fields, so Gson writes a set value
     * as {}.
     */
    var items: TicketPurchaseRequestItems? = null

    @SerializedName("order_identifier")
    var orderIdentifier: String? = null

    @SerializedName("point_of_sale")
    var pointOfSale: String? = null

    @SerializedName("tm_payment_request_cmd")
    var tmPaymentRequestCmd: TicketPurchaseRequestTmPaymentRequestCmd? = null

    @SerializedName("tm_seats_hold_cmd")
    var tmSeatsHoldCmd: TicketPurchaseRequestTmSeatHoldCmd? = null

    @SerializedName("total_amount")
    var totalAmount: String? = null
}

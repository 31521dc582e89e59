/*
 * Gson-mapped cart line pairing a dm_code string with an order_line_item string; both null until
 * set.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

class TicketPurchaseRequestTmPaymentRequestCmdCartItems {
    @SerializedName("dm_code")
    var dmCode: String? = null

    @SerializedName("order_line_item")
    var orderLineItem: String? = null
}

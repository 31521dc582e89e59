/*
 * Gson-mapped payment command holding account, order and transaction strings, cart and mop lists,
 * and cmd and ref strings.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

class TicketPurchaseRequestTmPaymentRequestCmd {
    /**
     * Gson matches keys by exact case, so only Acct_id fills this; Ext_trans_id and Order_num work
     * alike.
     */
    @SerializedName("Acct_id")
    var acctId: String? = null

    @SerializedName("cart_items")
    var cartItems: ArrayList<TicketPurchaseRequestTmPaymentRequestCmdCartItems>? = null
    var cmd: String? = null

    @SerializedName("Ext_trans_id")
    var extTransId: String? = null
    var mop: ArrayList<TicketPurchaseRequestTmPaymentRequestCmdMop>? = null

    @SerializedName("Order_num")
    var orderNum: String? = null
    var ref: String? = null
}

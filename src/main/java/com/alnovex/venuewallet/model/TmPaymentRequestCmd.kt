/*
 * Serializable Gson model for a payment command, bundling account and order identifiers with lists
 * of payment method, service charge and cart item entries. Unannotated properties such as
 * ext_trans_id and cart_items keep their own names as JSON keys.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class TmPaymentRequestCmd : Serializable {
    @SerializedName("Acct_id")
    var acctId: String? = null

    @SerializedName("Order_num")
    var orderNum: String? = null

    var ext_trans_id: String? = null
    /**
     * Null until assigned, so there is no empty list to add to.
     */
    var mop: ArrayList<TmMop>? = null

    @SerializedName("service_charges")
    var serviceCharges: ArrayList<CartServiceCharges>? = null

    var cmd: String? = null
    var cart_items: ArrayList<TmCartItems>? = null

    var site_name: String? = null
    var dsn: String? = null
    var ref: String? = null
    var uid: String? = null
}

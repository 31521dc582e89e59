/*
 * Holds what Gson serializes for an order review request: the order identifier, the total as a
 * string, the point of sale, two integer type codes and the item list.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class EcommerceReviewOrder : Serializable {
    @SerializedName("order_identifier")
    @Expose
    var orderIdentifier: String? = null

    @SerializedName("total_amount")
    @Expose
    var totalAmount: String? = null

    @SerializedName("point_of_sale")
    @Expose
    var pointofSale: String? = null

    @SerializedName("order_type")
    @Expose
    var orderType: Int = 0

    @SerializedName("ordering_engine")
    @Expose
    var orderingEngine: Int = 0

    @SerializedName("items")
    @Expose
    var items: ArrayList<EcommerceReviewItem>? = null

    var coupons: Array<String>? = null
    var offerings: Array<String>? = null

}

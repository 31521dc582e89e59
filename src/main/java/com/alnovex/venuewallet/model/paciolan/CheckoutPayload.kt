/*
 * Wraps a checkout submission: the item lists, the cart payload, the order identifier, cart number
 * and timestamp, point of sale and total amount.
 */
package com.alnovex.venuewallet.model.paciolan

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CheckoutPayload :Serializable {
    var items: CheckoutItem? = null

    @SerializedName("order_identifier")
    @Expose
    var orderIdentifier: String? = null

    @SerializedName("pac_cart")
    @Expose
    var pacCart = 0

    @SerializedName("pac_cart_timestamp")
    @Expose
    var pacCartTimeStamp: String? = null

    @SerializedName("pac_payload")
    @Expose
    var pacPayload: CheckoutCartPayload? = null

    @SerializedName("point_of_sale")
    @Expose
    var pointOfSale = 0

    @SerializedName("total_amount")
    @Expose
    var totalAmount = 0f
}

/*
 * Describes one order line for JSON, keeping both qty and quantity, and both unit_price and
 * unitPrice, as separate fields that Gson fills independently.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EmvOrderItem:Serializable{

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("price")
    @Expose
    var price: Double? = null

    @SerializedName("qty")
    @Expose
    var qty: Int = 0

    @SerializedName("quantity")
    @Expose
    var quantity: Int = 0

    @SerializedName("unit_price")
    @Expose
    var unitPrice: String? = null

    @SerializedName("unitPrice")
    @Expose
    var unitPriceValue: String? = null

    @SerializedName("seat")
    @Expose
    var seat: TMSeat? = null

    @SerializedName("discountApplicable")
    @Expose
    var discountApplicable: String? = null
    var isModifier: Boolean = false
    var originalAmount:String?=null


}

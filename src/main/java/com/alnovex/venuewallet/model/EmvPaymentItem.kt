/*
 * Describes one line of a payment summary: a title, an optional amount, a type code and a sign
 * flag.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EmvPaymentItem: Serializable {
    @SerializedName("itemTitle")
    @Expose
    var itemTitle: String?=null

    @SerializedName("amount")
    @Expose
    var amount: Double?=null

    @SerializedName("itemType")
    @Expose
    var itemType:Int =0
    var imageURL:String?=null
    @SerializedName("isNegative")
    @Expose
    var isNegative:Boolean = false
    var isItemLevelBenefit: Boolean = false
}

/*
 * Maps a tip record from JSON via Gson; the timestamp and amount stay raw strings, and the nested
 * TippedCreditCard is Serializable too, so the whole object serializes.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TippedData : Serializable {
    @SerializedName("submit_timestamp")
    @Expose
    var submitTimestamp: String? = null

    @SerializedName("final_amount")
    @Expose
    var finalAmount: String? = null

    @SerializedName("credit_card")
    @Expose
    var creditCard: TippedCreditCard? = null

    @SerializedName("identifier")
    @Expose
    var identifier: String? = null

    @SerializedName("status")
    @Expose
    var status: String? = null

}

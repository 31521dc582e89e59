/*
 * Serializable, Gson-mapped request body of coupon, offering and card-list string arrays, a card
 * object and a tip string.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SubmitRequestData : Serializable{
        @SerializedName("coupons")
        @Expose
        var coupons: Array<String>? = null

        /**
         * Here the card is a nested CreditCardData object, so Gson writes it as a JSON object, not
         * a string.
         */
        @SerializedName("creditCard")
        @Expose
        var creditCard: CreditCardData? = null

        @SerializedName("offerings")
        @Expose
        var offerings: Array<String>? = null

        @SerializedName("svCards")
        @Expose
        var svCards: Array<String>? =null

        /**
         * The tip is kept as text, so its format is not checked here.
         */
        @SerializedName("tip")
        @Expose
        var tip: String? = null
}

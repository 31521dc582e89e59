/*
 * Maps the card part of a tip record from snake_case JSON keys such as last_4 and operator_name
 * via Gson, with every field a nullable string.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TippedCreditCard : Serializable{
        @SerializedName("id")
        @Expose
        var id: String? = null

        @SerializedName("operator_name")
        @Expose
        var operatorName: String? = null

        @SerializedName("cardImage")
        @Expose
        var cardImage: String? = null

        @SerializedName("last_4")
        @Expose
        var last4: String? = null

        /**
         * Separate from operatorName; it is filled only from the key operator.
         */
        @SerializedName("operator")
        @Expose
        var operator: String? = null
}

/*
 * Holds tip data that Gson maps to and from JSON by the annotated keys; it implements
 * Serializable, so it can also go through Java serialization.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EcommerceTipData : Serializable {
    @SerializedName("sv_cards")
    @Expose
    var svCards: IntArray? = null

    @SerializedName("order_identifier")
    @Expose
    var orderIdentifier: String? = null

    /**
     * Primitive doubles start at 0.0, so a reply missing these keys reads as zero, not null.
     */
    @SerializedName("total_amount")
    @Expose
    var totalAmount: Double = 0.0

    @SerializedName("total_tax")
    @Expose
    var totalTax: Double = 0.0

    @SerializedName("credit_card")
    @Expose
    var creditCard: String? = null

}

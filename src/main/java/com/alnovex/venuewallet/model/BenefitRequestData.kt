/*
 * Bundles credit card, date, venue, point of sale and total amount as nullable strings, which Gson
 * writes under the snake_case keys shown; total_amount is text, so its number format is the
 * caller's choice.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BenefitRequestData : Serializable {

    @Expose
    @SerializedName("credit_card") var creditCard: String? = null

    @Expose
    @SerializedName("date") var date: String? = null

    @Expose
    @SerializedName("venue") var venue: String? = null

    @Expose
    @SerializedName("point_of_sale") var pointOfSale: String? = null

    @Expose
    @SerializedName("total_amount") var totalAmount: String? = null


}

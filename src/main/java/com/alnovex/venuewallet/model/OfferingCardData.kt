/*
 * Describes an offering card with an id, text, an optional image and category, and both a percent
 * and a flat discount amount, each 0.0 unless the JSON supplies it.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OfferingCardData : Serializable {
    @SerializedName("id")
    @Expose
    var id: Int = 0

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("percent_discount_amount")
    @Expose
    var percentDiscountAmount: Double = 0.0

    @SerializedName("flat_discount_amount")
    @Expose
    var flatDiscountAmount:Double=0.0

    @SerializedName("image")
    @Expose
    var image: OfferingImage? = null

    @SerializedName("category")
    @Expose
    var category: OfferingCategory? = null
    var categoryName: String? = null

}

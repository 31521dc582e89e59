/*
 * Describes one of the several categories a point of interest can belong to, as read by Gson.
 * ordinalNumber arrives as a string, and category_type maps the camelCase key categoryType.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderPoiMultiCategories : Serializable {
    @SerializedName("category_id")
    @Expose
    var categoryid: String? = null

    @SerializedName("ordinal_number")
    @Expose
    var ordinalNumber: String? = null

    @SerializedName("categoryType")
    @Expose
    var category_type: String? = null

    @SerializedName("category_name")
    @Expose
    var categoryName: String? = null
}

/*
 * Holds nullable image URL strings in small and large variants at x1 to x3, read by Gson from JSON
 * and Java-serializable; each stays null when its key is absent.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderSVCardImages : Serializable {
        @SerializedName("large_x1")
        @Expose
        var largex1: String? = null

        @SerializedName("large_x2")
        @Expose
        var largex2: String? = null

        @SerializedName("large_x3")
        @Expose
        var largex3: String? = null

        @Expose
        var largeX1: String? = null

        @Expose
        var largeX2: String? = null

        @Expose
        var largeX3: String? = null


        @SerializedName("small_x1")
        @Expose
        var smallx1: String? = null

        @SerializedName("small_x2")
        @Expose
        var smallx2: String? = null

        @SerializedName("small_x3")
        @Expose
        var smallx3: String? = null

        @Expose
        var smallX1: String? = null

        @Expose
        var smallX2: String? = null

        @Expose
        var smallX3: String? = null
}

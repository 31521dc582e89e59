/*
 * Holds six nullable image strings, in small and large sizes with three variants each, which Gson
 * fills from snake_case keys such as small_x1; any key missing from the JSON leaves its field
 * null.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcommerceWalletImages : Serializable {

    @SerializedName("small_x1")
    @Expose
    var smallx1: String? = null

    @SerializedName("small_x2")
    @Expose
    var smallx2: String? = null

    @SerializedName("small_x3")
    @Expose
    var smallx3: String? = null

    @SerializedName("large_x1")
    @Expose
    var largex1: String? = null

    @SerializedName("large_x2")
    @Expose
    var largex2: String? = null

    @SerializedName("large_x3")
    @Expose
    var largex3: String? = null

}

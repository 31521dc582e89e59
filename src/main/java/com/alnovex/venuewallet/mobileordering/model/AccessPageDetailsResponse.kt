/*
 * Gson-mapped, serializable response holding a branding image URL and nested options; keys missing
 * from the JSON leave these fields null.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AccessPageDetailsResponse : Serializable {
    @SerializedName("accesspagebrandingimageurl")
    @Expose
    var accessPageBrandingImageUrl: String? = null

    @SerializedName("options")
    @Expose
    var options: Options? = null

}

/*
 * Serializable menu id and copy text, read by Gson from the JSON keys menuId and copyText;
 * Secondary has the same shape.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Primary : Serializable {
    @SerializedName("menuId")
    @Expose
    var menuId: String? = null

    @SerializedName("copyText")
    @Expose
    var copyText: String? = null
}

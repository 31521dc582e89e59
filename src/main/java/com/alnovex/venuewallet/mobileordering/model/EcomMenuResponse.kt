/*
 * Holds the list read from "menulist"; lastUpdatedTime has no annotation and is matched by its own
 * name.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcomMenuResponse {
    @SerializedName("menulist")
    @Expose
    var menuList: ArrayList<EcomMenuList>? = null
    var lastUpdatedTime: String? = null
}

/*
 * Holds one menu tile as nullable strings so it can be passed with Java serialization.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A tile of a menu: its icon, its key and the link it opens.
 */
class EcomSubMenuList : Serializable {
    var icon: String? = null
    var key: String? = null
    var selectedIcon2X: String? = null
    /**
     * Gson maps this field to the deeplink_url key rather than to its Kotlin name.
     */
    @SerializedName("deeplink_url")
    @Expose
    var deepLinkUrl: String? = null
}

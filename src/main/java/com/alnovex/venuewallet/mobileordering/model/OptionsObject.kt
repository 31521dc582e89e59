/*
 * Holds primary and secondary options plus a deeplink; only the first two carry @Expose, so a Gson
 * requiring it skips the deeplink.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OptionsObject : Serializable{
    var nativeAppLoginPageDeeplink : String? = null

    @Expose
    @SerializedName("primary")
    var primary: Primary? = null

    @Expose
    @SerializedName("secondary")
    var secondary: Secondary? = null
}

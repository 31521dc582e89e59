/*
 * Groups two OptionsObject settings that Gson reads from the JSON keys native and web.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Options : Serializable{

    @Expose
    @SerializedName("native")
    var nativeOptions: OptionsObject? = null

    @Expose
    @SerializedName("web")
    var web: OptionsObject? = null
}

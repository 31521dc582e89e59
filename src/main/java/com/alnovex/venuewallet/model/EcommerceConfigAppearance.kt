/*
 * Holds theme settings such as header, title, bar item and QR timer colours, fonts and font sizes,
 * all as nullable strings.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcommerceConfigAppearance : Serializable {
    var id: String? = null
    /**
     * Reads the name from "default_name", "name" or "Name", but Gson writes it only as
     * "default_name"; if several of these keys appear, the last one in the JSON wins.
     */
    @Expose
    @SerializedName(value = "default_name", alternate = ["name", "Name"])
    var name: String? = null

    var headerBgColor: String? = null
    var headerBgImage: String? = null

    var titleColor: String? = null
    var titleFont: String? = null
    var titleFontSize: String? = null

    var barItemFontColor: String? = null
    var barItemFont: String? = null
    var barItemFontSize: String? = null

    var barSubItemFontColor: String? = null
    var barSubItemFont: String? = null
    var barSubItemFontSize: String? = null

    var qrTimerFillColor: String? = null
    var qrTimerProgressColor: String? = null
    var primaryColor: String? = null
}

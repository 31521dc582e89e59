/*
 * Serializable Gson model for one cart line, mapping two nullable strings to snake_case JSON keys.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TmCartItems : Serializable {

    @SerializedName("dm_code")
    var dmCode: String? = null

    @SerializedName("order_line_item")
    var orderLineItem: String? = null
}

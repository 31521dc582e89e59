/*
 * Gson-mapped holder of a single client IP string under the JSON key given on the property.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Shift4WifiAddress {

    @SerializedName("i4go_clientIp")
    @Expose
    var i4goClientIp: String? = null

}

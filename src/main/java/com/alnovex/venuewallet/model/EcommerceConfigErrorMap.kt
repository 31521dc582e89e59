/*
 * Pairs a status code with its error entries and a default detail text read from the JSON key
 * "default".
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class EcommerceConfigErrorMap : Serializable {
    var statusCode: Int = 0
    var errors: ArrayList<EcommerceConfigErrorMapErrors>? = null

    @SerializedName("default")
    @Expose
    var defaultDetail: String? = null
}

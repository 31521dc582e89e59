/*
 * Serializable payment method entry whose amount is a double that defaults to 0.0 rather than
 * null.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TmMop : Serializable {

    @SerializedName("Pmt_type")
    var pmtType: String? = null

    @SerializedName("Auth_mode")
    var authMode: String? = null

    var amount = 0.0
}

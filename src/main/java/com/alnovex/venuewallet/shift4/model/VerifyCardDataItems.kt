/*
 * Describes one verification attempt; the numeric status and error code default to 0 when absent.
 */
package com.alnovex.venuewallet.shift4.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VerifyCardDataItems {
    var status: Int = 0

    @SerializedName("status_message")
    @Expose
    var statusMessage: String? = null

    @SerializedName("status_error_code")
    @Expose
    var statusErrorCode: Int = 0

    /**
     * Both name arrays may be null themselves and may also hold null entries.
     */
    @SerializedName("merchants_names")
    @Expose
    var merchantsNames: Array<String?>? = null

    @SerializedName("payment_gateways_names")
    @Expose
    var paymentGatewaysNames: Array<String?>? = null
}

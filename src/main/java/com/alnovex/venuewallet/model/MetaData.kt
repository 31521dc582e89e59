/*
 * Holds five nullable result codes (CVV, AVS, auth, response, CAVV) keyed in snake_case; none
 * carries @Expose, so expose-only Gson skips them all.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MetaData:Serializable {
    @SerializedName("cvv_result_code")
    var cvvResultCode: String? = null

    @SerializedName("avs_result_code")
    var avsResultCode: String? = null

    @SerializedName("auth_code")
    var authCode: String? = null

    @SerializedName("response_code")
    var responseCode: String? = null

    @SerializedName("cavv_result_code")
    var cavvResultCode: String? = null
}

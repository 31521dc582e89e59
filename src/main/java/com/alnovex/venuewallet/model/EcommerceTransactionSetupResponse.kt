/*
 * Middle layer of the setup reply, linking the outer wrapper to the Response object.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceTransactionSetupResponse {
    @SerializedName("Response")
    @Expose
    var response: EcommerceTransactionResponse? = null

}

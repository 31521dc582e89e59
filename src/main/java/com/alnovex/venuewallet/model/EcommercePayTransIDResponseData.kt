/*
 * Outermost Gson target for this reply; its one key wraps EcommercePayTransIDResponse, which wraps
 * EcommercePayResponse.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommercePayTransIDResponseData{

    @Expose
    @SerializedName("PaymentAccountCreateWithTransIDResponse")
   var paymentAccountCreateWithTransIDResponse:EcommercePayTransIDResponse? = null
}

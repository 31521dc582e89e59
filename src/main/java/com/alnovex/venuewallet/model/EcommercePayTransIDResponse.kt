/*
 * Middle layer of the nested payment reply, holding the object under the Response key.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommercePayTransIDResponse {
    @Expose
    @SerializedName("Response")
    var response: EcommercePayResponse? = null


}

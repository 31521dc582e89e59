/*
 * Holds two token strings that Gson reads or writes under the JSON keys given in SerializedName.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceEcomFreedomPayAddCardPayLoad {
    @SerializedName("creditCardToken")
    @Expose()
    var creditCardToken: String? = null
    /**
     * The JSON key spells "freedompay" in lowercase, unlike the property name.
     */
    @SerializedName("freedompayAccessToken")
    @Expose()
    var freedomPayAccessToken: String? = null
}

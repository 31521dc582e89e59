/*
 * Gson-mapped pair of token strings under the keys on each property; Expose matters only when Gson
 * excludes unannotated fields.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Shift4VerifyCard {

    @SerializedName("credit_card_token")
    @Expose
    var creditCardToken: String? = null

    @SerializedName("metatoken")
    @Expose
    var metatoken: String? = null

}

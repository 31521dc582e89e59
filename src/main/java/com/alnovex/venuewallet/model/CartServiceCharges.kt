/*
 * Pairs a service charge id read from sc_id with an amount.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CartServiceCharges : Serializable {
    @Expose
    @SerializedName("sc_id")
    var scId: String? = null

    var amount: Double? = null
}

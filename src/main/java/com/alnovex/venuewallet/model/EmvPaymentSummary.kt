/*
 * Wraps the list of payment items under the JSON key items; the no-argument constructor leaves
 * that list null.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EmvPaymentSummary : Serializable {

    @SerializedName("items")
    @Expose
    var paymentItems: ArrayList<EmvPaymentItem>? = null

    constructor()

    constructor(paymentItems: ArrayList<EmvPaymentItem>?) {
        this.paymentItems = paymentItems
    }

}

/*
 * Groups order detail rows and payment summary rows parsed by Gson.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceItems {
    /**
     * These JSON keys contain spaces, so only SerializedName can map them.
     */
    @SerializedName("Order Details")
    @Expose
    var orderDetails: ArrayList<EcommerceOrderDetails>? = null
    @SerializedName("Payment Summary")
    @Expose
    var paymentSummary: ArrayList<EcommercePaymentSummary>? = null
}

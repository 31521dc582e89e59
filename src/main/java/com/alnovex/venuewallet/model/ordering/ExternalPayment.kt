/*
 * Describes one payment applied to an external order, which Gson reads and writes under the
 * PascalCase keys that each field sets with @SerializedName.
 */
package com.alnovex.venuewallet.model.ordering

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ExternalPayment: Serializable {

    @Expose
    @SerializedName("ExternalPaymentObject")
    var externalPaymentObject: String? = null
    @Expose
    @SerializedName("PaymentMethod")
    var paymentMethod: String? = null
    @Expose
    @SerializedName("PaidAmount")
    var paidAmount: Float = 0.toFloat()
    @Expose
    @SerializedName("TenderType")
    var tenderType: String? = null
    @Expose
    @SerializedName("TenderLabel")
    var tenderLabel: String? = null
    /**
     * Both amounts stay zero when their keys are absent from the JSON.
     */
    @Expose
    @SerializedName("TipAmount")
    var tipAmount: Double = 0.toDouble()
}

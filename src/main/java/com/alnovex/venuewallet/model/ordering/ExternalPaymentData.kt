/*
 * Groups the payments for one external payment id under PascalCase keys, and payments is null
 * rather than empty when the JSON lacks that key.
 */
package com.alnovex.venuewallet.model.ordering

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class ExternalPaymentData: Serializable {

    @Expose
    @SerializedName("ExternalPaymentId")
    var externalPaymentId: String? = null
    @Expose
    @SerializedName("ExternalPaymentObject")
    var externalPaymentObject: String? = null
    @Expose
    @SerializedName("Payments")
    var payments: ArrayList<ExternalPayment>? = null
}

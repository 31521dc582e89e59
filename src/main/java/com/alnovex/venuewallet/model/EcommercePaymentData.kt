/*
 * Payment payload for an order, holding external payment identifiers, a total and a list of
 * individual payments. Every field is private and has no accessor, so it can only be reached
 * through Gson reflection or Java serialization. A total that is absent from the JSON keeps its
 * default of 0.0.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class EcommercePaymentData : Serializable{
    @SerializedName(value = "ExternalPaymentId")
    @Expose
    private var externalPaymentId: String? = null

    @SerializedName(value = "ExternalPaymentObject")
    @Expose
    private var externalPaymentObject: String? = null

    @SerializedName(value = "TotalAmount")
    @Expose
    private var totalAmount: Double = 0.toDouble()

    @SerializedName(value = "Payments")
    @Expose
    private var payments: ArrayList<EcommercePayments>? = null
}

package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * paidAmount is a string and must be parsed by the caller before any arithmetic.
 */
class EcommercePayments : Serializable{
    /**
     * @return The paymentMethod
     */
    /**
     * @param paymentMethod The PaymentMethod
     */
    @SerializedName(value = "PaymentMethod")
    @Expose
    var paymentMethod: String? = null
    /**
     * @return The paidAmount
     */
    /**
     * @param paidAmount The PaidAmount
     */
    @SerializedName(value = "PaidAmount")
    @Expose
    var paidAmount: String? = null

    /**
     * Only carries a value when the JSON includes it. Otherwise it stays null.
     */
    @SerializedName(value = "ExternalPaymentObject")
    @Expose
    var externalPaymentObject: String? = null

}

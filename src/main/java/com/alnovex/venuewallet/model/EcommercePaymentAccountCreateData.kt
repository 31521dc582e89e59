/*
 * Payment account details found under PaymentAccount in EcommercePayResponse. The ID, reference
 * number and brand stay null when their keys are absent.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommercePaymentAccountCreateData {

    @Expose
    @SerializedName("PaymentAccountID")
    var paymentAccountID : String ? = null

    @Expose
    @SerializedName("PaymentAccountReferenceNumber")
    var paymentAccountReferenceNumber : String? = null

    @Expose
    @SerializedName("PaymentBrand")
    var paymentBrand : String? = null
}

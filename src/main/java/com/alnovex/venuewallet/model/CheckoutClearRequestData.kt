/*
 * Checkout payload that extends the CheckoutRequestData fields with a clearVerified flag and
 * clearMemberAsid.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CheckoutClearRequestData : Serializable {

    @Expose
    @SerializedName("clearVerified")
    var isClearVerified = false

    @Expose
    var orderIdentifier: String? = null

    @Expose
    var phone: String? = null

    @Expose
    @SerializedName("offerings")
    var offerings: Array<String>? = null

    @Expose
    @SerializedName("coupons")
    var coupons: Array<String>? = null

    @Expose
    @SerializedName("tip")
    var tip: String? = null

    @Expose
    @SerializedName("creditCard")
    var creditCard: CheckoutCreditCardData? = null

    @Expose
    @SerializedName("svCards")
    var svCards: Array<String>? = null


    var clearMemberAsid: String? = null

    var digitalWalletDetails: EcomDigitalWalletDetails? = null
}

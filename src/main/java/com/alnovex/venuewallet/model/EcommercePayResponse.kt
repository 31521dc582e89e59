/*
 * Gson target for a payment processor response body. Every field is nullable and stays null when
 * its key is missing from the JSON.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommercePayResponse {
    @Expose
    @SerializedName("Card")
    var card:EcommercePayCard? = null

    @Expose
    @SerializedName("ExpressResponseCode")
    var expressResponseCode:String? = null

    @Expose
    @SerializedName("ExpressResponseMessage")
    var expressResponseMessage:String? =null

    /**
     * Date, time and timezone arrive as three separate strings; nothing here combines or parses
     * them.
     */
    @Expose
    @SerializedName("ExpressTransactionDate")
    var expressTransactionDate:String? =null

    @Expose
    @SerializedName("ExpressTransactionTime")
    var expressTransactionTime:String? = null

    @Expose
    @SerializedName("ExpressTransactionTimezone")
    var expressTransactionTimezone:String? = null

    /**
     * Reuses the account-creation type, so the nested PaymentAccount object maps to its ID,
     * reference number and brand.
     */
    @Expose
    @SerializedName("PaymentAccount")
    var paymentAccount : EcommercePaymentAccountCreateData? = null

    @Expose
    @SerializedName("ServicesID")
    var servicesID : String? = null
}

/*
 * Maps the inner Response of a transaction setup reply: a result code and message, the date, time
 * and timezone as strings, and nested objects filled from the Transaction, TransactionSetup and
 * PaymentAccount keys.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceTransactionResponse {
    @SerializedName("Transaction")
    @Expose
    var ecommerceTransaction: EcommerceTransaction? = null

    /**
     * Stays 0 when the key is absent, so a missing code reads the same as a returned 0.
     */
    @SerializedName("ExpressResponseCode")
    @Expose
    var expressResponseCode: Int = 0

    @SerializedName("ExpressResponseMessage")
    @Expose
    var expressResponseMessage: String? = null

    @SerializedName("ExpressTransactionDate")
    @Expose
    var expressTransactionDate: String? = null

    @SerializedName("ExpressTransactionTime")
    @Expose
    var expressTransactionTime: String? = null

    @SerializedName("ExpressTransactionTimezone")
    @Expose
    var expressTransactionTimezone: String? = null

    @SerializedName("TransactionSetup")
    @Expose
    var transactionSetup: EcommerceTransactionSetup? = null

    @SerializedName("PaymentAccount")
    @Expose
    var paymentAccount: EcommercePaymentAccount? = null

}

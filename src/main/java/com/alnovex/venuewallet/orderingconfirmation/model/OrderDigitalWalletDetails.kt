/*
 * Holds digital wallet payment details mapped by Gson: card BIN, last four digits, expiry month
 * and year, operator, a token, a type and a nested operation result.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderDigitalWalletDetails : Serializable {
    @SerializedName("bin_number")
    var binNumber: String? = null

    @SerializedName("operation_result")
    var operationResult: OrderOperationResult? = null
    var token: String? = null
    var type: String? = null

    @SerializedName("credit_card_expiry_month")
    var creditCardExpiryMonth: String? = null

    @SerializedName("credit_card_expiry_year")
    var creditCardExpiryYear: String? = null

    @SerializedName("last_4")
    var last4: String? = null

    @SerializedName("credit_card_operator")
    var creditCardOperator: String? = null
}

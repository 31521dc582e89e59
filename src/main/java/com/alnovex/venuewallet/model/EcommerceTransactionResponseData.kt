/*
 * Outermost wrapper of the setup reply; Gson fills it from the TransactionSetupResponse key, which
 * holds the Response.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceTransactionResponseData {
    @SerializedName("TransactionSetupResponse")
    @Expose
    var transactionSetupResponse: EcommerceTransactionSetupResponse? = null

}

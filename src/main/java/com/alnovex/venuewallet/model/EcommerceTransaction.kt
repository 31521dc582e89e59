/*
 * Carries the setup ID that Gson reads from the "Transaction" object of a transaction response.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceTransaction {
    @SerializedName("TransactionSetupID")
    @Expose
    var transactionSetupID: String? = null
}

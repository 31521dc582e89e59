/*
 * Holds the setup ID and validation code that Gson reads from the TransactionSetup object inside a
 * transaction response.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceTransactionSetup {
    @SerializedName("TransactionSetupID")
    @Expose
    var transactionSetupID: String? = null

    @SerializedName("ValidationCode")
    @Expose
    var validationCode: String? = null

}

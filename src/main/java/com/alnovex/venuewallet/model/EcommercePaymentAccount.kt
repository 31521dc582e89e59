/*
 * Carries a transaction setup ID under the TransactionSetupID JSON key; it is null until set or
 * parsed.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommercePaymentAccount{
    @Expose
    @SerializedName("TransactionSetupID")
    var transactionSetupID : String? = null
}

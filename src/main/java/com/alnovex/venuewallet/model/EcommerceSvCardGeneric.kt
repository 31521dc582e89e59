/*
 * One balance entry: a value and an expiry date, both kept as raw JSON strings, plus redemption
 * instructions mapped by field name.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceSvCardGeneric {

    @SerializedName("BalanceValue")
    @Expose
    var balanceValue: String? = null

    @SerializedName("EpirationDt")
    @Expose
    var epirationDt: String? = null

    var redemptionInstructions: String? = null

}

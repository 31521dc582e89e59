/*
 * Gson-mapped record of a share received from another user: start and end dates as raw strings,
 * the sender, and whether it is a transfer.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcommerceSharesIn : Serializable{

    @SerializedName("start_date")
    @Expose
    var startDate: String? = null

    @SerializedName("end_date")
    @Expose
    var endDate : String? = null

    @SerializedName("from_user")
    @Expose
    var fromUser : String? = null

    /**
     * False when the key is missing.
     */
    @SerializedName("is_transfer")
    @Expose
    var isTransfer : Boolean = false
}

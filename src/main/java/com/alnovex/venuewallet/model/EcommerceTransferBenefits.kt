/*
 * Describes a transfer of benefit value to another user, written by Gson under snake_case keys and
 * passable through Java serialization.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceTransferBenefits : java.io.Serializable {
    @SerializedName("to_user")
    @Expose
    var toUser: String? = null

    @SerializedName("transfer_amount")
    @Expose
    var transferAmount: Double = 0.0

    @SerializedName("start_date")
    @Expose
    var startDate: String? = null

    @SerializedName("expiry_date")
    @Expose
    var expiryDate: String? = null

    @SerializedName("source_card")
    @Expose
    var sourceCard: String? = null

    /**
     * A primitive that defaults to false, so Gson writes create_anonymous_user as false unless it
     * is set.
     */
    @SerializedName("create_anonymous_user")
    @Expose
    var isCreateAnonymousUser: Boolean = false

}

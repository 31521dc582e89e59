/*
 * Holds the reply to a benefit transfer: id, amount, timestamp, status, reference token, note and
 * whether the recipient existed, plus source and target cards of one nested type.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceTransferBenefitsResponse : java.io.Serializable {
    @SerializedName("id")
    @Expose
    var id: Int = 0

    @SerializedName("transaction_amount")
    @Expose
    var transactionAmount: Double = 0.0

    @SerializedName("timestamp")
    @Expose
    var timestamp: String? = null

    /**
     * An integer code; as with id, a missing key leaves it at 0.
     */
    @SerializedName("status")
    @Expose
    var status: Int = 0

    @SerializedName("reference_token")
    @Expose
    var referenceToken: String? = null

    @SerializedName("recipient_exists")
    @Expose
    var isRecipientExists: Boolean = false

    @SerializedName("note")
    @Expose
    var note: String? = null

    @SerializedName("source_sv")
    @Expose
    var sourceSv: EcommerceTransferSVCard? = null

    @SerializedName("target_sv")
    @Expose
    var targetSv: EcommerceTransferSVCard? = null

}

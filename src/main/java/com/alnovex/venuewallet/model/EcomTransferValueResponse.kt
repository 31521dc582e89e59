/*
 * Carries the result of a value transfer together with event details, all as strings apart from
 * one Boolean flag.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcomTransferValueResponse : Serializable {
    var transferTo: String? = null
    var amount: String? = null

    @Expose
    @SerializedName("isTransferBenefits")
    var isTransferBenefits = false
    var eventTitle: String? = null
    var eventImage1: String? = null
    var eventDate: String? = null
    var eventId: String? = null
    var transactionDate: String? = null
    var svCardId: String? = null


}

/*
 * Pairs an offering id, read from the JSON key offering_id, with a nullable reason string.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcomOfferingErrors : Serializable {
    @SerializedName("offering_id")
    @Expose
    var offeringId: Int = 0

    var reason: String? = null
}

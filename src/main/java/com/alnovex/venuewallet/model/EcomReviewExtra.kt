/*
 * Holds per-offering errors from the JSON key offering_errors, and is null when that key is
 * missing.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class EcomReviewExtra : Serializable {
    @SerializedName("offering_errors")
    @Expose
    var offeringErrors: ArrayList<EcomOfferingErrors>? = null
}

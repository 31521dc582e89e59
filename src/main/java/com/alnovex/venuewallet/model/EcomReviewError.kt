/*
 * An error body in which error_code maps to errorCode, defaulting to 0 if absent, while detail and
 * extra use their own names as keys.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcomReviewError : Serializable {
    @SerializedName("error_code")
    @Expose
    var errorCode: Int = 0

    var detail: String? = null
    var extra: EcomReviewExtra? = null
}

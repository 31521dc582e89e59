/*
 * Describes a default payment method through card details, image, payment code and copy text, with
 * the hasPaymentMethod key bound to isHasPaymentMethod.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DefaultPaymentResponse : Serializable {
    @Expose
    @SerializedName("hasPaymentMethod")
    var isHasPaymentMethod = false
    var type: String? = null
    var name: String? = null
    var last4: String? = null
    var expiryDate: String? = null
    var operatorName: String? = null
    var cardImage: String? = null
    var paymentCode: String? = null
    var copyText: String? = null
    /**
     * Typed as DefaultPaymentRequest, so it can be passed wherever that request type is taken.
     */
    var regeneratePaymentCode: DefaultPaymentRequest? = null
}

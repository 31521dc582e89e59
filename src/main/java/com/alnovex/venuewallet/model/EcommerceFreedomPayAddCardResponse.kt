/*
 * Card data returned after adding a card, read by Gson. It includes a token, a masked number, the
 * holder name, expiry and card type. The object is Serializable, so it can be handed on as one
 * value.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EcommerceFreedomPayAddCardResponse : Serializable {
    @SerializedName("token")
    @Expose()
    var token: String? = null
    @SerializedName("maskedCardNumber")
    @Expose()
    var maskedCardNumber: String? = null
    @SerializedName("nameOnCard")
    @Expose()
    var nameOnCard: String? = null
    @SerializedName("nickname")
    @Expose()
    var nickName: String? = null
    /**
     * Expiry fields are Ints that stay 0 when the JSON omits them.
     */
    @SerializedName("expiryYear")
    @Expose()
    var expiryYear: Int = 0
    @SerializedName("expiryMonth")
    @Expose()
    var expiryMonth: Int = 0
    /**
     * The token expiration date is kept as raw text; nothing here parses it.
     */
    @SerializedName("tokenExpirationDate")
    @Expose()
    var tokenExpirationDate: String? = null
    @SerializedName("cardType")
    @Expose()
    var cardType: String? = null
    @SerializedName("isPreferred")
    @Expose()
    var isPreferred: Boolean = false
    /**
     * Lacks Expose and SerializedName, so it is skipped when Gson excludes unexposed fields.
     */
    var billingAddress: EcommerceFreedomPayBillingAddress? = null
}

/*
 * Card details and option flags for adding a card. Gson serializes them under the keys named in
 * SerializedName, and the class is Serializable so it can be passed as a whole.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EcommerceFreedomPayAddCardRequest : Serializable {
    @SerializedName("nameOnCard")
    @Expose()
    var nameOnCard: String? = null
    @SerializedName("cardNumber")
    @Expose()
    var cardNumber: String? = null
    /**
     * The JSON key is lowercase "nickname" while the property is nickName.
     */
    @SerializedName("nickname")
    @Expose()
    var nickName: String? = null
    /**
     * Expiry year and month are plain Ints defaulting to 0, so an unset value goes out as 0 rather
     * than being omitted.
     */
    @SerializedName("expiryYear")
    @Expose()
    var expiryYear: Int = 0
    @SerializedName("expiryMonth")
    @Expose()
    var expiryMonth: Int = 0
    @SerializedName("isPreferred")
    @Expose()
    var isPreferred: Boolean = false
    /**
     * The property isSaveOnFile maps to the key saveOnFile; the is prefix exists only on the
     * Kotlin side.
     */
    @SerializedName("saveOnFile")
    @Expose()
    var isSaveOnFile: Boolean = false
    /**
     * Has no Expose or SerializedName, so a Gson that skips unexposed fields leaves the billing
     * address out; otherwise the property name is the key.
     */
    var billingAddress: EcommerceFreedomPayBillingAddress? = null
    @SerializedName("cvv")
    @Expose()
    var cvv: String? = null
    @SerializedName("avsVerificationRequired")
    @Expose()
    var isAvsVerificationRequired: Boolean = false
    @SerializedName("cvvVerificationRequired")
    @Expose()
    var isCvvVerificationRequired: Boolean = false
}

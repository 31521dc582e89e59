/*
 * Card record read with Gson: the JSON key last_4 fills last4, and the other keys match the field
 * names. All three fields are nullable.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The card that Shift4 tokenized, as the wallet registered it.
 */
class EcommerceShift4CardData : Serializable {
    var id: String? = null
    @SerializedName("last_4")
    var last4: String? = null
    var operator: String? = null
}

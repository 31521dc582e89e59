/*
 * Maps the JSON key "card" onto the differently named venueWalletCardsData property.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcommerceAddCardResponse : Serializable {
    @Expose
    @SerializedName("card")
    var venueWalletCardsData: VenueWalletCardsData? = null

}

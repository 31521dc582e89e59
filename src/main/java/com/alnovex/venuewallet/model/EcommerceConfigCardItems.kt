/*
 * Holds one card entry that Gson fills from JSON, where @SerializedName maps the cardName and
 * cardImage keys onto the crd fields. getCardName and getCardImage read those fields and adjust
 * the values for display without changing what is stored.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcommerceConfigCardItems : Serializable {
    var cardType: String? = null

    @SerializedName("cardName")
    var crdName: String? = null

    @SerializedName("cardImage")
    var crdImage: String? = null

    var operator: String? = null

    @SerializedName("cardDescription")
    var cardDescription: String? = null

    @SerializedName(value = "insertCardName")
    var isInsertCardName: Boolean = false

    @SerializedName(value = "insertCardNumber")
    var isInsertCardNumber: Boolean = false

    @SerializedName("managewalletCardImage")
    var managewalletCardImage: String? = null

    /**
     * Replaces every underscore, so "VISA_GOLD" comes back as "VISA GOLD"; a null name stays null.
     */
    fun getCardName(): String? {
        var returnValue = this.crdName

        if (returnValue != null) {
            returnValue = returnValue.replace("_".toRegex(), " ")
        }

        return returnValue
    }

    fun setCardName(cardName: String?) {
        this.crdName = cardName
    }

    /**
     * Lowercases the image only while a name is set, so "Visa.PNG" gives "visa.png", and a null
     * image gives "" in both branches.
     */
    fun getCardImage(): String {
        return if (crdName != null) {
            crdImage?.lowercase() ?: ""
        } else {
            crdImage ?: ""
        }
    }

    fun setCardImage(cardImage: String?) {
        this.crdImage = cardImage
    }
}

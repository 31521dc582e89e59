/*
 * Describes one wallet card: images, descriptions, type, balance, dates, offer and discount data,
 * and flags for entering a card name or number.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceWalletCardsData : java.io.Serializable {

    @SerializedName("managewalletcardImage")
    @Expose
    var manageWalletCardImage: String? = null

    var token: String? = null

    @SerializedName("manageCardDescription")
    @Expose
    var manageCardDescription: String? = null

    @SerializedName("cardType")
    @Expose
    var cardType: String? = null

    @SerializedName("insertCardName")
    @Expose
    var isInsertCardName: Boolean = false

    var id: String? = null
    var isTMAdded: Boolean = false
    var isCouponFlag: Boolean = false
    var cardName: String? = null
    var expDate: String? = null
    var cardDescription: String? = null
    var isCurrentDate: Boolean = false

    /**
     * The balance is kept as a string, so any arithmetic must parse it first.
     */
    @SerializedName("balance")
    @Expose
    var balance: String? = null

    @SerializedName("insertCardNumber")
    @Expose
    var isInsertCardNumber: Boolean = false

    var discountType: String? = null

    @SerializedName("cardImage")
    @Expose
    var cardImage: String? = null

    var categoryId: Int = 0
    var startDate: String? = null
    var cardOfferName: String? = null

    @SerializedName("benefitValidation")
    @Expose
    var benefitValidation: String? = null

}

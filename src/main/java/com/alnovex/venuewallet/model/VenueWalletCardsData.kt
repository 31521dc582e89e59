/*
 * Serializable wallet card model that combines JSON-mapped card details with many plain
 * properties. These properties hold balances, transaction details, grouping data and display
 * state. If the Gson instance is built to require @Expose, only the annotated fields are read or
 * written; otherwise every field is.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class VenueWalletCardsData : Serializable {


    @SerializedName("first_name")
    @Expose
    var firstName: String? = null

    @SerializedName("last_name")
    @Expose
    var lastName: String? = null

    @SerializedName("exp_month")
    @Expose
    var expMonth: String? = null

    @SerializedName("exp_year")
    @Expose
    var expYear: String? = null

    @SerializedName("expiry_date")
    @Expose
    var expiryDate: String? = null

    @SerializedName("last_4")
    @Expose
    var last4: String? = null

    @SerializedName("short_description")
    @Expose
    var shortDescription: String? = null

    @SerializedName("long_description")
    @Expose
    var longDescription: String? = null

    @SerializedName("start_date")
    @Expose
    var startDate: String? = null

    @SerializedName("external_id")
    @Expose
    var externalId: String? = null

    /**
     * The property is named isCreditCard but its JSON key is creditCard, and it stays false when
     * the key is absent because every property has a default value.
     */
    @SerializedName("creditCard")
    @Expose
    var isCreditCard = false

    @SerializedName("groupingSVCard")
    @Expose
    var isGroupingSVCard = false

    @SerializedName("splitFlag")
    @Expose
    var isSplitFlag = false


    @SerializedName("balanceShimmerFlag")
    @Expose
    var isBalanceShimmerFlag = false


    @SerializedName("is_available_for_sv_product_purchase")
    @Expose
    var isAvailableForSvProductPurchase = false


    /**
     * None of the properties below carries an annotation, so Gson uses their own names as keys.
     * Under an Expose-only Gson configuration they are neither read nor written.
     */
    var address: String? = null
    var balance: String? = null
    var cardBalance: String? = null
    var cardDescription: String? = null
    var cardExpiryDate: String? = null
    var cardImage: String? = null
    var cardName: String? = null
    /**
     * These integers default to 0 rather than null, so an absent value cannot be told apart from a
     * real zero.
     */
    var cardSegrigationType = 0
    var categoryType = 0
    var city: String? = null
    var ecommerceWalletCardsData: EcommerceWalletCardsData? = null
    /**
     * groupingBalance and groupingCount start at 0.0 and 0, so a card that has not been grouped
     * reads as zero rather than missing.
     */
    var groupingBalance = 0.0
    var groupingCardId: String? = null
    var groupingCount = 0
    var id: String? = null
    var image: EcommerceWalletImages? = null
    var isSelected = false
    var isStopShimmer = false
    var loadTransactionDetails: EcomLoadTransactionDetails? = null
    var name: String? = null
    /**
     * Holds further cards of this same type, so cards can nest to any depth; the list is null
     * until it is assigned.
     */
    var offeringCardsList: ArrayList<VenueWalletCardsData>? = null
    var operator: String? = null
    var operatorName: String? = null
    var orderType: String? = null
    var paymentTransactionDetails: EcomPaymentTransactionDetails? = null
    var playerId: String? = null
    var resourceID = 0
    var returnTransactionDetails: EcomReturnTransactionDetails? = null
    var state: String? = null
    var status = 0
    var svCardName: String? = null
    var svCardType = 0

    var transactionType = 0
    var transferTransactionDetails: EcomTransferTransactionDetails? = null
    var type: String? = null
    var zip: String? = null
    var giftStash: EcomGiftStashDetails? = null
    var ecommerceOfferingBalance: EcommerceWalletCardsData? = null


}

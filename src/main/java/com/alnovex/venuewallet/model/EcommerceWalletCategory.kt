/*
 * Groups VenueWalletCardsData under a named category for an expandable parent list. categoryType
 * takes one of the constants below, and only the four-argument constructor sets timeStamp.
 */
package com.alnovex.venuewallet.model

import java.util.Date

class EcommerceWalletCategory(
    val name: String,
    var categoryType: Int,
    var ecomWalletCardsDataList: List<VenueWalletCardsData>?
) : EcommerceParentListItem {

    /**
     * Reading this property on an object made with the three-argument constructor throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timeStamp: Date

    constructor(
        name: String,
        categoryType: Int,
        timeStamp: Date,
        ecomWalletCardsDataList: List<VenueWalletCardsData>?
    ) : this(name, categoryType, ecomWalletCardsDataList) {
        this.timeStamp = timeStamp
    }

    /**
     * Each category starts collapsed.
     */
    override fun isInitiallyExpanded(): Boolean {
        return false
    }

    /**
     * Throws NullPointerException when the list is null, so the list must be set before children
     * are requested.
     */
    override fun getChildItemList(): List<*> {
        return ecomWalletCardsDataList!!
    }

    companion object {
        const val DEBIT_CREDIT_CARD = 2
        const val ADD_CARD = 3
        const val LOADED_CARD = 4
        const val REWARDS_CARD = 5
        const val STORED_CARD = 6
        const val PROMOTIONAL_CARD = 7
        const val STM_CARD = 8
        const val COUPONS_CARD = 9
        const val BENEFIT_CARD = 10
        const val SV_CARDS = 11
        const val PAYWITHCASH = 12
        const val ALL_CARDS = 13
        const val GOOGLE_PAY = 14

        const val SPEND_CARD = 100
    }
}

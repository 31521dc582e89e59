/*
 * Two selection callbacks: one passes a card id with its token, and the other passes a selected
 * flag instead of a token. Every argument except the flag may be null.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.VenueWalletCardsData

interface EcommerceCouponCardNotifier {
    fun selectedCouponCard(
        cardID: String?,
        cardToken: String?,
        ecomWalletCardsData: VenueWalletCardsData?
    )

    fun selectedSplitCouponCard(
        cardID: String?,
        isSelected: Boolean,
        ecomWalletCardsData: VenueWalletCardsData?
    )
}

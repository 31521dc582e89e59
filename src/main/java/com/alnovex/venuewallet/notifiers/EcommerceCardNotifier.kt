/*
 * Selection callback that reports a card id, whether it is now selected, and its nullable card
 * data.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.VenueWalletCardsData

interface EcommerceCardNotifier {
    fun selectedCard(
        cardID: String?,
        isSelected: Boolean,
        ecomWalletCardsData: VenueWalletCardsData?
    )
}

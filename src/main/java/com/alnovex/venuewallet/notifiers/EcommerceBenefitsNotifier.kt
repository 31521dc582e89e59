/*
 * Single callback that reports which offer card was chosen; both the id and the card data may be
 * null.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.VenueWalletCardsData

interface EcommerceBenefitsNotifier {
    fun selectedOfferCard(
        cardID: String?,
        ecomWalletCardsData: VenueWalletCardsData?
    )
}

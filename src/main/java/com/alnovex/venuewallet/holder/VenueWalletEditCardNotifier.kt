/*
 * Callbacks for editing a card: success returns the edited VenueWalletCardsData, or failure, or
 * token-refresh failure with a string.
 */
package com.alnovex.venuewallet.holder

import com.alnovex.venuewallet.model.VenueWalletCardsData

interface VenueWalletEditCardNotifier {
    fun onEditCardSuccess(cardsData: VenueWalletCardsData)
    fun onEditCardsFailure()
    fun getRefreshTokenFailure(response: String)
}

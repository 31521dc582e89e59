/*
 * Selection callback for an SV card: a nullable id and nullable data, plus whether the card is now
 * selected.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.VenueWalletCardsData

interface EcommerceSVCardNotifier {
    fun selectedSVCard(
        cardID: String?,
        isSelected: Boolean,
        ecomWalletCardsData: VenueWalletCardsData?
    )
}

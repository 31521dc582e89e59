/*
 * Callbacks for a default-card request: success delivers card data, plain failure, or a
 * token-refresh failure with a string.
 */
package com.alnovex.venuewallet.holder

import com.alnovex.venuewallet.model.VenueWalletCardsData

interface EcommerceWalletGetDefaultCardNotifier {
    fun onDefaultCardSuccess(response: VenueWalletCardsData)
    fun onDefaultCardFailure()
    fun getRefreshTokenFailure(response: String)
}

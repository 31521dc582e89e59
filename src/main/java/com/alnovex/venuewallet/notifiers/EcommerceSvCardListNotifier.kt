/*
 * Card list callbacks with no trace message: a non-null list on success, a plain failure, and a
 * refresh-token failure with a response string.
 */
package com.alnovex.venuewallet.notifiers

import com.alnovex.venuewallet.model.VenueWalletCardsData

interface EcommerceSvCardListNotifier {
    fun onEcommerceSvCardListSuccess(cardsList: ArrayList<VenueWalletCardsData>)
    fun onEcommerceSvCardListFailure()
    fun onRefreshTokenFailure(response: String)
}

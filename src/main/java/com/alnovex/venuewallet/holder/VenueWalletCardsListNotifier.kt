/*
 * Callbacks for loading the card list: success gives a nullable list of VenueWalletCardsData with
 * a trace message, failure gives only the message, and token-refresh failure adds a response
 * string.
 */
package com.alnovex.venuewallet.holder

import com.alnovex.venuewallet.model.VenueWalletCardsData

interface VenueWalletCardsListNotifier {
    fun onCardsListSuccess(cardsList: ArrayList<VenueWalletCardsData>?, traceIdMessage : String)
    fun onCardsListFailure( traceIdMessage : String)
    fun getRefreshTokenFailure(response: String?,  traceIdMessage : String)
}

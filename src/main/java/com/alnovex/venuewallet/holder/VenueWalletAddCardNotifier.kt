/*
 * Callbacks for adding a card; each outcome carries a trace id message, success and token-refresh
 * failure also a nullable response.
 */
package com.alnovex.venuewallet.holder

interface VenueWalletAddCardNotifier {
    fun onAddCardSuccess(response: String?, traceIdMessage : String)
    fun onAddCardsFailure(traceIdMessage : String)
    fun getRefreshTokenFailure(response: String?, traceIdMessage : String)
}

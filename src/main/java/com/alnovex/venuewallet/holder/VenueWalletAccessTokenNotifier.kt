/*
 * Callbacks for an access token request: success, failure, or token-refresh failure with a string.
 */
package com.alnovex.venuewallet.holder

interface VenueWalletAccessTokenNotifier {
    fun onAccessTokenSuccess()
    fun onAccessTokenFailure()
    fun getRefreshTokenFailure(response: String)
}

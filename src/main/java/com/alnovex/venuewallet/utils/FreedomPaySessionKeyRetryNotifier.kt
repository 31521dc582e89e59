/*
 * Once a token refresh succeeds, getFreedomPaySessionKey runs again with the stored URL, the new
 * access token and the same notifier. If the refresh fails, only unAuthorizedError is called.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcomGetFreedomPaySessionKeyNotifier

class FreedomPaySessionKeyRetryNotifier(
    private val service: WalletApiService, private val finalUrl: String,
    private val notifier: EcomGetFreedomPaySessionKeyNotifier?
) :
    IdentityTokenNotifier {

    override fun onSuccess(accessToken: String?) {
        // Both the token and the notifier must be non-null here; a null throws
        // NullPointerException.
        service.getFreedomPaySessionKey(finalUrl, accessToken!!, notifier!!)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }
}

/*
 * Once a fresh token arrives, reruns service.verifySigninDetails with the same sign-in JSON and
 * notifier, this time passing the new token along. If the token cannot be obtained it only calls
 * unAuthorizedError, so the notifier is not told.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSiginResponseNotifier

class VerifySigninAuthRetry(private val service: EmvenueTpAPIService,
                            private val jsonString: String?,
                            private val notifier: EmvenueTpSiginResponseNotifier) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String) {
        service.verifySigninDetails(jsonString, accessToken, notifier)  // Retry with the new token
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

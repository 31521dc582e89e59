/*
 * Once the identity manager supplies a new token, calls service.verifySigninDetails again with the
 * stored JSON, which may be null, that token and the notifier. If the token cannot be obtained,
 * only unAuthorizedError is called on the service and the notifier receives nothing.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSiginResponseNotifier

class VerifySigninNestedAuthRetry(private val service: EmvenueTpAPIService,
                                  private val jsonString: String?,
                                  private val notifier: EmvenueTpSiginResponseNotifier) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String) {
        service.verifySigninDetails(jsonString, accessToken, notifier)  // Retry with the new token
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

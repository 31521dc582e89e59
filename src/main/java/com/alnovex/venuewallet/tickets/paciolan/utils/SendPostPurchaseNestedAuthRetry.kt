/*
 * SendPostPurchaseCallback passes this on a 401. Once the identity manager supplies a fresh token,
 * it reruns service.sendPostPurchase with the same JSON, patron id and notifier, but not the token
 * itself. If the token cannot be obtained it only calls unAuthorizedError.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpPostPurchaseNotifier

class SendPostPurchaseNestedAuthRetry(private val service: EmvenueTpAPIService, private val jsonString: String,
                                      private val patronId: String?, private val notifier: EmvenueTpPostPurchaseNotifier) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String) {
        service.sendPostPurchase(jsonString, patronId, notifier)  // Retry the request
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

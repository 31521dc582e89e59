/*
 * After a fresh token arrives, reruns service.sendPostPurchase with the original JSON, patron id
 * and notifier; the new token itself is not forwarded. If the token cannot be obtained it only
 * calls unAuthorizedError, so the notifier hears nothing.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpPostPurchaseNotifier

class SendPostPurchaseAuthRetry(private val service: EmvenueTpAPIService, private val jsonString: String,
                                private val patronId: String?, private val notifier: EmvenueTpPostPurchaseNotifier) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String) {
        service.sendPostPurchase(jsonString, patronId, notifier)  // Retry the request
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

/*
 * Replays a cart delete once the identity manager reports a fresh token, passing back the captured
 * cardId, patronId and headers.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpDeleteCartNotifier

import okhttp3.Headers

class DeleteCartSuccessAuthRetry(private val service: EmvenueTpAPIService, private val cardId: Int, private val patronId: String, private val header: Headers,
                                 private val notifier: EmvenueTpDeleteCartNotifier) : IdentityTokenNotifier {

    /**
     * The accessToken is ignored; the call repeats with the values from construction, including
     * the stored Headers.
     */
    override fun onSuccess(accessToken: String?) {
        service.deleteCart(cardId,patronId,header,notifier)
    }

    /**
     * When the token cannot be refreshed, the service's unauthorized handling runs instead of the
     * notifier.
     */
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }

}

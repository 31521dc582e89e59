/*
 * Identity-token callback that reissues a cart delete after a refresh, with the original id,
 * patron id and request headers.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpDeleteCartNotifier

import okhttp3.Headers

class DeleteCartAuthRetry(private val service: EmvenueTpAPIService, private val cardId: Int, private val patronId: String, private val header: Headers,
                          private val notifier: EmvenueTpDeleteCartNotifier) : IdentityTokenNotifier {

    /**
     * The fresh token is not used directly, and the stored Headers object is passed back to
     * deleteCart unchanged.
     */
    override fun onSuccess(accessToken: String?) {
        service.deleteCart(cardId,patronId,header,notifier)
    }

    /**
     * A refresh failure goes to the service's unauthorized handling, and the delete notifier gets
     * no call.
     */
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }

}

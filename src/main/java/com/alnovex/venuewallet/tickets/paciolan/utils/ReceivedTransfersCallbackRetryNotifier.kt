/*
 * Retries the received-transfers lookup once a new token arrives after a 401, calling
 * service.receivedTransfers with the same ticket id and notifier. If no token can be obtained,
 * control passes to service.unAuthorizedError and the notifier is not called here.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpReceivedTransfersNotifier

class ReceivedTransfersCallbackRetryNotifier (private val service: EmvenueTpAPIService, private val ticketId: String?, private val notifier: EmvenueTpReceivedTransfersNotifier):IdentityTokenNotifier{
    override fun onSuccess(accessToken: String) {
        service.receivedTransfers(ticketId, notifier)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
       service.unAuthorizedError()
    }
}

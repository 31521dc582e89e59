/*
 * Token listener that reruns service.processTransfer with the stored JSON, transfer id and
 * notifier when a token is issued, and defers to service.unAuthorizedError when it is not. Its
 * body is the same as ProcessTransferCallbackRetryNotifier.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpProcessTransferNotifier

class ProcessTransferRetryNotifier (private val service: EmvenueTpAPIService, private val jsonString: String?, private val transferId: String?, private val notifier: EmvenueTpProcessTransferNotifier):IdentityTokenNotifier{
    override fun onSuccess(accessToken: String) {
        service.processTransfer(jsonString,transferId,notifier)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
       service.unAuthorizedError()
    }
}

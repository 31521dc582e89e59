/*
 * Retries a process-transfer request after a 401. Once a new token is issued it reruns
 * service.processTransfer with the original JSON, transfer id and notifier, and a failed token
 * refresh falls back to the service's unauthorized handling.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpProcessTransferNotifier

class ProcessTransferCallbackRetryNotifier (private val service: EmvenueTpAPIService, private val jsonString: String?, private val transferId: String?, private val notifier: EmvenueTpProcessTransferNotifier):IdentityTokenNotifier{
    override fun onSuccess(accessToken: String) {
        service.processTransfer(jsonString,transferId,notifier)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
       service.unAuthorizedError()
    }
}

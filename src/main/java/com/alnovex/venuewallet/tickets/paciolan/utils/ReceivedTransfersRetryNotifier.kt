/*
 * Token listener that reissues service.receivedTransfers for the stored ticket id and notifier
 * when a token is granted, and hands token failures to service.unAuthorizedError. Its body matches
 * ReceivedTransfersCallbackRetryNotifier.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpReceivedTransfersNotifier

class ReceivedTransfersRetryNotifier (private val service: EmvenueTpAPIService, private val ticketId: String?, private val notifier: EmvenueTpReceivedTransfersNotifier):IdentityTokenNotifier{

    override fun onSuccess(accessToken: String) {
       service.receivedTransfers(ticketId,notifier)
    }
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
      service.unAuthorizedError()
    }
}

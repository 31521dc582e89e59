/*
 * Retries an initiate-transfer request after a token refresh succeeds, by calling
 * service.initiateTransfer again with the JSON body, patron ID and notifier it was built with.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpInitiateTransferNotifier

class EmvenueTpInitiateTransferRetryNotifier(private val service: EmvenueTpAPIService, private val jsonString: String?, private val patronID: String?,
                                             private val tpInitiateTransferNotifier: EmvenueTpInitiateTransferNotifier) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        service.initiateTransfer(jsonString, patronID, tpInitiateTransferNotifier)

    }


    /**
     * A failed refresh goes only to service.unAuthorizedError; the transfer notifier is not
     * called.
     */
    override fun onFailure(status: Int, message: String, traceId: String) {
        service.unAuthorizedError()
    }
}

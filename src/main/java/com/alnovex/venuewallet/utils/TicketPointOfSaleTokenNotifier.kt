/*
 * Once an auth key arrives, asks the service for point-of-sale data for the saved event ID.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier

class TicketPointOfSaleTokenNotifier(private val service:WalletApiService,private val  eventID:String) : IdentityTokenNotifier {

    override fun onSuccess(authKey: String?) {
        service.getTicketPointOfSale(authKey, eventID)
    }

    /**
     * Failure goes to unAuthorizedError.
     */
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()
    }
}

/*
 * UpdateCartCallback passes this when an update returns 401. Once a new token arrives it calls
 * service.updateCartBuyTickets again with the stored cart id, JSON, parking last-modified value
 * and notifier, without forwarding the token. If the token cannot be obtained it only calls
 * unAuthorizedError.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpAddOfferResponseNotifier

class UpdateCartNestedAuthRetry(private val service: EmvenueTpAPIService, private val cartId: Int,
                                private val jsonString: String, private val parkingLastModifiedDate: String?,
                                private val notifier: EmvenueTpAddOfferResponseNotifier) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String) {
        service.updateCartBuyTickets(cartId, jsonString, parkingLastModifiedDate, notifier)  // Retry the request
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

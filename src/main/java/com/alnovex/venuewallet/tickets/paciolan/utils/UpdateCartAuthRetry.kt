/*
 * Retries a cart update once a fresh token arrives. It calls service.updateCartBuyTickets with the
 * original cart id, JSON, parking last-modified value and notifier; the token itself is not
 * passed. If the token cannot be obtained it only calls unAuthorizedError, so the notifier is not
 * told.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpAddOfferResponseNotifier

class UpdateCartAuthRetry(private val service: EmvenueTpAPIService, private val cartId: Int,
                          private val jsonString: String, private val parkingLastModifiedDate: String?,
                          private val notifier: EmvenueTpAddOfferResponseNotifier) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String) {
        service.updateCartBuyTickets(cartId, jsonString, parkingLastModifiedDate, notifier)  // Retry the request
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

/*
 * Acts as the identity-token callback that replays a buy-tickets cart delete after a token
 * refresh, using the cart id and last-modified date it captured.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpBTDeleteCartNotifier

class BuyTicketsDeleteCartAuthRetry(private val service: EmvenueTpAPIService, private val cartId: Int, private val lastModifiedDate: String?,
                                    private val notifier: EmvenueTpBTDeleteCartNotifier) : IdentityTokenNotifier {

    /**
     * The received accessToken is not used; the delete is reissued with the constructor values and
     * the same notifier.
     */
    override fun onSuccess(accessToken: String?) {
        service.buyTicketsDeleteCart(cartId,lastModifiedDate,notifier)
    }

    /**
     * A failed refresh goes to the service's unauthorized handling, and the delete notifier gets
     * no call.
     */
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }

}

/*
 * Acts as the token callback that replays a buy-tickets update-response cart delete, keeping cart
 * id, sequence and last-modified date for the repeat call.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpBTDeleteCartNotifier

class BuyTicketsUpdateResponseDeleteCartAuthRetry(private val service: EmvenueTpAPIService, private val cartId: Int, private val sequence:Int, private val lastModifiedDate: String?,
                                                  private val notifier: EmvenueTpBTDeleteCartNotifier) : IdentityTokenNotifier {

    /**
     * The new token is not read; the same four values are passed back to
     * buyTicketsUpdateResponseDeleteCart.
     */
    override fun onSuccess(accessToken: String?) {
        service.buyTicketsUpdateResponseDeleteCart(cartId,sequence,lastModifiedDate,notifier)
    }

    /**
     * If the refresh fails, unauthorized handling in the service takes over, and the notifier is
     * not called.
     */
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }

}

/*
 * The update-response delete callback hands this to the identity manager on a 401, and this
 * replays that request with its original cart id, sequence and date.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpBTDeleteCartNotifier

class BuyTicketsUpdateResponseDeleteCartSuccessAuthRetry(private val service: EmvenueTpAPIService, private val cartId: Int, private val sequence:Int, private val lastModifiedDate: String?,
                                                         private val notifier: EmvenueTpBTDeleteCartNotifier) : IdentityTokenNotifier {

    /**
     * The accessToken argument is unused; the request is repeated with the values captured at
     * construction.
     */
    override fun onSuccess(accessToken: String?) {
        service.buyTicketsUpdateResponseDeleteCart(cartId,sequence,lastModifiedDate,notifier)
    }

    /**
     * A refresh failure is passed to the service's unauthorized handling rather than the notifier.
     */
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }

}

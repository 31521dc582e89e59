/*
 * BuyTicketsDeleteCartSuccessCallback passes this to the identity manager when a delete returns
 * 401, and this replays that delete once a fresh token is issued.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpBTDeleteCartNotifier

class BuyTicketsDeleteCartSuccessAuthRetry(private val service: EmvenueTpAPIService, private val cartId: Int, private val lastModifiedDate: String?,
                                           private val notifier: EmvenueTpBTDeleteCartNotifier) : IdentityTokenNotifier {

    /**
     * The accessToken is ignored, and buyTicketsDeleteCart is called again with the captured
     * cartId, lastModifiedDate and notifier.
     */
    override fun onSuccess(accessToken: String?) {
        service.buyTicketsDeleteCart(cartId,lastModifiedDate,notifier)
    }

    /**
     * When the refresh fails, the service's unauthorized handling runs instead of the notifier.
     */
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }

}

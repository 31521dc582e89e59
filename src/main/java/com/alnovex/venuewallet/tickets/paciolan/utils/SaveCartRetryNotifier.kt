/*
 * Token listener that calls service.saveCart with the stored JSON, cart id and notifier when a
 * token is granted, and service.unAuthorizedError when it is not. It behaves the same as
 * SaveCartCallbackRetryNotifier.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSaveCartNotifier

class SaveCartRetryNotifier(private val service: EmvenueTpAPIService, private val jsonString: String?, private val cartId: Int?, private val notifier: EmvenueTpSaveCartNotifier):IdentityTokenNotifier{

    override fun onSuccess(accessToken: String) {
        service.saveCart(jsonString,cartId, notifier)

    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
       service.unAuthorizedError()
    }

}

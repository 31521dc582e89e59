/*
 * Repeats the save-cart request after a 401 once the identity manager issues a token, calling
 * service.saveCart with the original JSON, cart id and notifier. A failed token refresh goes to
 * service.unAuthorizedError, and no save-cart callback is made from here.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSaveCartNotifier

class SaveCartCallbackRetryNotifier (private val service: EmvenueTpAPIService, private val jsonString: String?, private val cartId: Int?, private val notifier: EmvenueTpSaveCartNotifier):IdentityTokenNotifier{
    override fun onSuccess(accessToken: String) {
        service.saveCart(jsonString,cartId, notifier)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
       service.unAuthorizedError()
    }
}

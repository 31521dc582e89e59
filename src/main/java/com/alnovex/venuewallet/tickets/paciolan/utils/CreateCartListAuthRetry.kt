/*
 * Token callback that reruns a cart creation request with its original JSON payload after the
 * identity token is refreshed.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpCartNotifier

class CreateCartListAuthRetry(private val service: EmvenueTpAPIService, private val jsonString: String?,private val tpCartNotifier: EmvenueTpCartNotifier) : IdentityTokenNotifier {

    /**
     * The accessToken is ignored; createCartList is called again with the same jsonString and
     * notifier.
     */
    override fun onSuccess(accessToken: String?) {
        service.createCartList(jsonString,tpCartNotifier)
    }

    /**
     * A refresh failure ends in the service's unauthorized handling; the cart notifier is not
     * called.
     */
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }

}

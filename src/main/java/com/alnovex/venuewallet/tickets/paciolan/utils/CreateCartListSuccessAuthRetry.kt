/*
 * CreateCartListSuccessCallback creates this on a 401, and it resubmits the same cart JSON once a
 * new token is available.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpCartNotifier

class CreateCartListSuccessAuthRetry(private val service: EmvenueTpAPIService, private val jsonString: String?,private val tpCartNotifier: EmvenueTpCartNotifier) : IdentityTokenNotifier {

    /**
     * The token value is not used; the original payload and notifier are passed back to
     * createCartList.
     */
    override fun onSuccess(accessToken: String?) {
        service.createCartList(jsonString,tpCartNotifier)
    }

    /**
     * If the token cannot be refreshed, the service's unauthorized handling runs instead of the
     * notifier.
     */
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }

}

/*
 * Once a token refresh succeeds, getGiftCardData runs again with the new token. If the refresh
 * fails, unAuthorizedError is called and the notifier also gets a list failure.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSVProductsListNotifier

class GiftCardTokenRetryNotifier(
    private val service: WalletApiService,
    private val notifier: EcommerceSVProductsListNotifier, private val traceIdMessage: String?
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String?) {
        service.getGiftCardData(notifier, accessToken!!)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
        // this.traceIdMessage picks the constructor value, which is the original response's trace
        // id, rather than the parameter with the same name.
        notifier.onEcommerceSVProductListFailure(this.traceIdMessage)
    }
}

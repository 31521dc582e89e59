/*
 * Once a token refresh succeeds, getMyOrders runs again with the new token, the stored URL and the
 * notifier. If the refresh fails, unAuthorizedError is not called; only onAccessTokenFailure is.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceMyOrdersNotifier

class MyOrdersRetryNotifier(
    private val service: WalletApiService,
    private val finalUrl: String,
    private val notifier: EcommerceMyOrdersNotifier, private val traceIdMessage: String?
) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String?) {
        // The token is passed on as received and may be null.
        service.getMyOrders(
            accessToken,
            finalUrl,
            notifier
        )
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        // The stored trace id is used, not the one the refresh reports.
        notifier.onAccessTokenFailure(this.traceIdMessage)
    }
}

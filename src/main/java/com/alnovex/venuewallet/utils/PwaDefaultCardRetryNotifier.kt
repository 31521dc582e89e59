/*
 * Once a token refresh succeeds, getPWADefaultCard runs again with the same checkout notifier. If
 * the refresh fails, only unAuthorizedError is called.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.orderingconfirmation.notifier.OrderCheckoutNotifier

class PwaDefaultCardRetryNotifier(
    private val service: WalletApiService,
    private val orderCheckoutNotifier: OrderCheckoutNotifier
) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String?) {
        service.getPWADefaultCard(orderCheckoutNotifier)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }
}

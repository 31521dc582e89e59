package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.orderingconfirmation.notifier.OrderCheckoutNotifier

class PwaDefaultPaymentRetryNotifier (
    private val service: WalletApiService,
    private val orderCheckoutNotifier: OrderCheckoutNotifier
) : IdentityTokenNotifier {
    /**
     * Repeats the request through getPWADefaultPayment after a refresh. A failed refresh only calls
     * unAuthorizedError.
     */
    override fun onSuccess(accessToken: String?) {
        service.getPWADefaultPayment(orderCheckoutNotifier)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }
}

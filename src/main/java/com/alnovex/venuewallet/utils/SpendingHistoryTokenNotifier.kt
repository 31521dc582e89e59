/*
 * Keeps the URL, svId and notifier until an auth key arrives, then requests spending history with
 * all four values.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSpendHistoryNotifier

class SpendingHistoryTokenNotifier(
    private val service: WalletApiService,
    private val finalUrl: String,
    private val svId: String,
    private val notifier: EcommerceSpendHistoryNotifier
) : IdentityTokenNotifier {

    override fun onSuccess(authKey: String?) {
        service.getSpendingHistory(finalUrl, authKey, svId, notifier)
    }

    /**
     * Status, message and trace ID go unused; unAuthorizedError handles every failure.
     */
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()

    }
}

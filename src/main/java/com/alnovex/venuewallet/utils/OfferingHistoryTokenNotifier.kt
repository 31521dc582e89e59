/*
 * Defers the offering-history request until the identity layer supplies an auth key, then hands
 * that key and the notifier to the service.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceOfferingHistoryNotifier

class OfferingHistoryTokenNotifier(private val service: WalletApiService, private val notifier: EcommerceOfferingHistoryNotifier):IdentityTokenNotifier {

    override fun onSuccess(authKey: String?) {
        service.offeringHistory(authKey, notifier)
    }

    /**
     * All three failure details are discarded; unAuthorizedError runs instead.
     */
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()
    }
}

/*
 * Holds a request body until an auth key arrives, then passes both to the service's
 * offering-benefits call.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceOfferingBenefitsNotifier

class OfferingBenefitsTokenNotifier(
    private val service: WalletApiService,
    private val body: String,
    private val notifier: EcommerceOfferingBenefitsNotifier
) : IdentityTokenNotifier {
    override fun onSuccess(authKey: String?) {
        service.offeringBenefits(authKey, body, notifier)
    }

    /**
     * Status, message and trace ID are ignored; any token failure goes to unAuthorizedError.
     */
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()
    }
}

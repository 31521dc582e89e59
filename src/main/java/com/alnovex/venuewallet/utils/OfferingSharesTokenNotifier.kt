/*
 * Keeps the request body and notifier until an auth key is issued, then forwards all three to the
 * service's offering-shares call.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceOfferingSharesNotifier

class OfferingSharesTokenNotifier(private val service:WalletApiService, private val body:String,private val notifier: EcommerceOfferingSharesNotifier):IdentityTokenNotifier {
    override fun onSuccess(authKey: String?) {
        service.offeringShares(authKey, body, notifier)
    }


    /**
     * Failure details are unused; unAuthorizedError handles it.
     */
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()
    }
}

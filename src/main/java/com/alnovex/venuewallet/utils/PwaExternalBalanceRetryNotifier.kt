/*
 * Once a token refresh succeeds, getPWAExternalBalance runs again for the same stored-value card
 * id. If the refresh fails, the notifier gets a balance failure before unAuthorizedError is
 * called.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcomExternalBalanceNotifier

class PwaExternalBalanceRetryNotifier(
    private val service: WalletApiService,
    private val svcardId: String,
    private val notifier: EcomExternalBalanceNotifier, private val traceIdMessage: String?
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String?) {
        service.getPWAExternalBalance(svcardId, notifier)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        /**Token Failure*/
        notifier.onBalanceFailure(this.traceIdMessage)
        // This runs after the notifier has been told. The trace id passed to the notifier comes
        // from the constructor, not from the refresh.
        service.unAuthorizedError()
    }
}

/*
 * Handles a refreshed token after a 401 on the config request by sending that request again with
 * the same notifier. If the refresh fails, only unAuthorizedError is called, and the notifier gets
 * no callback.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceConfigDataNotifier

class EcommerceConfigDataRetryNotifier(
    private val service: WalletApiService,
    private val notifier: EcommerceConfigDataNotifier,
    private val traceIdMessage: String?
) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String?) {
        service.getEcommerceWalletConfigData(notifier)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }
}

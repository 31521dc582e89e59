/*
 * Passes a fresh access token into svProductPurchase along with the stored body and notifier. If
 * no token is obtained, only an unauthorized error is raised and the notifier is not called.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSVProductPurchaseNotifier

class SvProductPurchaseTokenNotifier(
    private val service: WalletApiService,
    private val body: String,
    private val notifier: EcommerceSVProductPurchaseNotifier
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        service.svProductPurchase(accessToken, body, notifier)
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

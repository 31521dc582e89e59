/*
 * Passes a fresh access token into svProductOrder along with the stored body and notifier. If the
 * token can't be obtained, it raises an unauthorized error and the notifier hears nothing.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSVProductPurchaseNotifier

class SvProductOrderTokenNotifier(
    private val service: WalletApiService,
    private val body: String,
    private val notifier: EcommerceSVProductPurchaseNotifier
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        service.svProductOrder(accessToken, body, notifier)
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

/*
 * Receives the result of a fresh-token request and, on success, resends the tip order with the new
 * token. On failure it raises an unauthorized error, and the order notifier is never told.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.model.EcommerceTipData
import com.alnovex.venuewallet.notifiers.EcommerceTipOrderNotifier

class PwaTipOrderTokenNotifier(
    private val service: WalletApiService,
    private val finalUrl: String,
    private val requestData: EcommerceTipData,
    private val notifier: EcommerceTipOrderNotifier
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        service.pwaTipOrder(finalUrl, requestData, accessToken, notifier)
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

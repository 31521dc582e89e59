/*
 * On a fresh token, resends the transaction update with the stored URL, JSON body and notifier,
 * passing the new token. If the token can't be obtained, it raises an unauthorized error and the
 * notifier is not told.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommercePayTransIDNotifier

class UpdateAddTransactionTokenNotifier(
    private val service: WalletApiService,
    private val finalUrl: String,
    private val jsonBody: String,
    private val notifier: EcommercePayTransIDNotifier
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        service.updateAddTransaction(finalUrl, accessToken, jsonBody, notifier)
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

/*
 * After a 401, a fresh token triggers setDefaultCard again with the same final URL, card id and
 * notifier. A token failure only raises an unauthorized error, and the notifier is not called.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier

class SetDefaultCardTokenNotifier(
    private val service: WalletApiService,
    private val finalUrl: String,
    private val cardId: String,
    private val notifier: EcommerceWalletSetDefaultCardNotifier
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        service.setDefaultCard(finalUrl, cardId, notifier)
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

/*
 * On a fresh token, reruns svProductReviewOrder with the stored URL, body and notifier, passing
 * the new token. A token failure only raises an unauthorized error and leaves the notifier
 * uncalled.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceReviewOrderNotifier

class SvProductReviewOrderTokenNotifier(
    private val service: WalletApiService,
    private val finalUrl: String,
    private val body: String,
    private val notifier: EcommerceReviewOrderNotifier
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        service.svProductReviewOrder(finalUrl, accessToken, body, notifier)
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

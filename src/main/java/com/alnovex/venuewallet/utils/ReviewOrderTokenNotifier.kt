/*
 * On a fresh token, reruns the review-order request with the same URL, body and notifier, passing
 * the new token. A token failure only raises an unauthorized error, and the notifier is not told.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceReviewOrderNotifier

class ReviewOrderTokenNotifier(
    private val service: WalletApiService,
    private val finalUrl: String,
    private val body: String,
    private val notifier: EcommerceReviewOrderNotifier
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        service.reviewOrder(finalUrl, accessToken, body, notifier)
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
    }
}

/*
 * Implements the post-purchase notifier with empty callbacks, so success and failure results,
 * along with their trace ids, have no effect here.
 */
package com.alnovex.venuewallet.tickets.paciolan.fragments

import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpPostPurchaseNotifier

internal class EmvenueTpOrderConfirmationFragmentPostPurchaseListener :
    EmvenueTpPostPurchaseNotifier {
    override fun onPostPurchaseSuccess(
        res: String?,
        traceIdMessage: String
    ) {
    }

    override fun onPostPurchaseFailure(
        errorMessage: String?,
        traceIdMessage: String
    ) {
    }
}

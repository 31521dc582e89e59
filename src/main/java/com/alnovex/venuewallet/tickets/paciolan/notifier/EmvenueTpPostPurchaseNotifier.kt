/*
 * Post-purchase callbacks with a nullable string result or error, plus a trace id.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

interface EmvenueTpPostPurchaseNotifier {
    fun onPostPurchaseSuccess(res: String?,traceIdMessage: String)
    fun onPostPurchaseFailure(errorMessage: String?,traceIdMessage: String)
}

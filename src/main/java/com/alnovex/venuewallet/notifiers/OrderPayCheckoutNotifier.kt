/*
 * Checkout pay callbacks: a raw response on success, an error string on failure, and a separate
 * access-token failure.
 */
package com.alnovex.venuewallet.notifiers

interface OrderPayCheckoutNotifier {
    fun onPayCheckoutSuccess(response: String, traceIdMessage: String)
    fun onPayCheckoutFailure(errorResponse: String, traceIdMessage: String)
    fun onAccessTokenFailure(traceIdMessage: String)
}

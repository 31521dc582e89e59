/*
 * Callback pair for removing a cart. Success gets a raw string, not an OrderCartResponse.
 */
package com.alnovex.venuewallet.mobileordering.notifier

interface OrderRemoveCartNotifier {
    fun onRemoveCartSuccess(response: String?, traceIdMessage: String?)
    fun onRemoveCartFailure(traceIdMessage: String?)
}

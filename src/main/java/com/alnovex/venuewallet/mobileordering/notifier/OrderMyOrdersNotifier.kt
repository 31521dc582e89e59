/*
 * Callbacks for an orders request. Success passes the raw response string, and an access-token
 * failure has its own callback, separate from general failure.
 */
package com.alnovex.venuewallet.mobileordering.notifier

interface OrderMyOrdersNotifier {
    fun onMyOrdersSuccess(response: String?, traceIdMessage: String?)
    fun onMyOrdersFailure(traceIdMessage: String?)
    fun onAccessTokenFailure(traceIdMessage: String?)
}

/*
 * Orders callbacks: a raw response string on success, a plain failure, and an access-token failure
 * whose trace message may be null.
 */
package com.alnovex.venuewallet.notifiers

interface EcommerceMyOrdersNotifier {
    fun onMyOrdersSuccess(response: String, traceIdMessage: String)
    fun onMyOrdersFailure(traceIdMessage: String)
    fun onAccessTokenFailure(traceIdMessage: String?)
}

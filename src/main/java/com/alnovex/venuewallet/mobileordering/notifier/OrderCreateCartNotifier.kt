/*
 * Callback pair for cart creation. Success returns a nullable OrderCartResponse; failure gets only
 * the trace-id message.
 */
package com.alnovex.venuewallet.mobileordering.notifier

import com.alnovex.venuewallet.mobileordering.model.OrderCartResponse

interface OrderCreateCartNotifier {
    fun onCreateCartSuccess(response: OrderCartResponse?, traceIdMessage: String?)
    fun onCreateCartFailure(traceIdMessage: String?)
}

/*
 * Callback pair for updating a cart. Success returns a nullable OrderCartResponse, and both
 * outcomes carry a trace-id message.
 */
package com.alnovex.venuewallet.mobileordering.notifier

import com.alnovex.venuewallet.mobileordering.model.OrderCartResponse

interface OrderUpdateCartNotifier {
    fun onUpdateSuccess(response: OrderCartResponse?, traceIdMessage: String?)
    fun onUpdateFailure(traceIdMessage: String?)
}

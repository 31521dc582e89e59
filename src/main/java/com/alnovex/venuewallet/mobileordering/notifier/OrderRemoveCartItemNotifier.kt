/*
 * Callback pair for removing one cart item. Success returns a nullable OrderCartResponse with the
 * trace-id message.
 */
package com.alnovex.venuewallet.mobileordering.notifier

import com.alnovex.venuewallet.mobileordering.model.OrderCartResponse

interface OrderRemoveCartItemNotifier {
    fun onRemoveSuccess(response: OrderCartResponse?, traceIdMessage: String?)
    fun onRemoveFailure(traceIdMessage: String?)
}

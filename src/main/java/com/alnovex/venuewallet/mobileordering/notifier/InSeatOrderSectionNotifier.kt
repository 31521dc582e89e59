/*
 * Callback pair for an in-seat section lookup. Success delivers a nullable InSeatSectionResponse,
 * and both outcomes carry a trace-id message.
 */
package com.alnovex.venuewallet.mobileordering.notifier

import com.alnovex.venuewallet.mobileordering.model.InSeatSectionResponse

interface InSeatOrderSectionNotifier {
    fun onSeatOrderSectionSuccess(response: InSeatSectionResponse?, traceIdMessage: String?)
    fun onSeatOrderSectionFailure(traceIdMessage: String?)
}

/*
 * Callback pair for a menu-list request. Success passes a nullable EcomMenuResponse, and both
 * outcomes carry a trace-id message.
 */
package com.alnovex.venuewallet.mobileordering.notifier

import com.alnovex.venuewallet.mobileordering.model.EcomMenuResponse

interface EcomMenuListNotifier {
    fun onMenuListSuccess(result: EcomMenuResponse?, traceIdMessage: String?)
    fun onMenuListFailure(traceIdMessage: String?)
}

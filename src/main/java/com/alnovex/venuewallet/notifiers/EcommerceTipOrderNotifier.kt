/*
 * Tip order callback pair; each outcome carries a response or error string and a trace message.
 */
package com.alnovex.venuewallet.notifiers

interface EcommerceTipOrderNotifier {
    fun onEcommerceTipOrderSuccess(response: String, traceIdMessage: String)
    fun onEcommerceTipOrderFailure(errorResponse: String, traceIdMessage: String)
}

/*
 * Delete-card outcome callbacks; neither carries a payload, only the trace message.
 */
package com.alnovex.venuewallet.notifiers

interface EcommerceFreedomPayDeleteCardNotifier {
    fun onEcommerceFreedomPayDeleteCardSuccess(traceIdMessage: String)
    fun onEcommerceFreedomPayDeleteCardFailure(traceIdMessage: String)
}

/*
 * Update-card outcome callbacks that carry nothing but the trace message.
 */
package com.alnovex.venuewallet.notifiers

interface EcommerceFreedomPayUpdateCardNotifier {
    fun onEcommerceFreedomPayUpdateSuccess(traceIdMessage: String)
    fun onEcommerceFreedomPayUpdateFailure(traceIdMessage: String)
}

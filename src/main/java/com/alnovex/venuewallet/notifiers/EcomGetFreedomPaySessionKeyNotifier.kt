/*
 * Callback pair for a session key request; success hands back the raw response string.
 */
package com.alnovex.venuewallet.notifiers

interface EcomGetFreedomPaySessionKeyNotifier {
    fun onEcomGetFreedomPaySessionSuccess(response: String, traceIdMessage: String)
    fun onEcomGetFreedomPaySessionFailure(traceIdMessage: String)
}

/*
 * Callback for an add-card outcome; only success receives a response string.
 */
package com.alnovex.venuewallet.shift4.holder

interface AddcardShift4Notifier {
    fun onAddcardShift4Success(response: String,traceIdMessage: String)
    fun onAddcardShift4Failure(traceIdMessage: String)
}

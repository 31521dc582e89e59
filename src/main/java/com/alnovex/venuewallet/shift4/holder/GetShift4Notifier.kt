/*
 * Callback pair where only the success path receives a response string.
 */
package com.alnovex.venuewallet.shift4.holder

interface GetShift4Notifier {
    fun onShift4Success(response: String,traceIdMessage: String)
    fun onShift4Failure(traceIdMessage: String)
}

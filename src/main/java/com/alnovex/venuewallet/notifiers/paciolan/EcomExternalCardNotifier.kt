/*
 * Register callbacks: each gets a trace-ID message and a response or error string.
 */
package com.alnovex.venuewallet.notifiers.paciolan

interface EcomExternalCardNotifier {
    fun onRegisterSuccess(response: String?,traceIdMessage: String)
    fun onRegisterFailure(traceIdMessage: String?,errorResponse: String)
}

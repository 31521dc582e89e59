/*
 * Success or failure callback; success passes a nullable raw string response plus the trace
 * message.
 */
package com.alnovex.venuewallet.notifiers

interface EcomExternalNotifier {
    fun onSuccess(response: String?, traceIdMessage: String)
    fun onFailure(traceIdMessage: String)
}

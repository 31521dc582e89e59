/*
 * Same shape as EmvenueTpBTDeleteCartNotifier: a result on success only, and a trace-id message on
 * both.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

interface EmvenueTpDeleteCartNotifier {
    fun onTpDeleteCartSuccess(result: String?,traceIdMessage: String)
    fun onTpDeleteCartFailure(traceIdMessage: String)
}

/*
 * Save-cart callbacks: a nullable string result on success, while failure passes only a trace id.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

interface EmvenueTpSaveCartNotifier {
    fun onTpSaveCartSuccess(result: String?,traceIdMessage: String)
    fun onTpSaveCartFailure(traceIdMessage: String)
}

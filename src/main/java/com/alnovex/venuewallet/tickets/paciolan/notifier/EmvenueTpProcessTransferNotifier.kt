/*
 * Transfer-processing callbacks; success has a nullable string result, and failure has only a
 * trace id.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

interface EmvenueTpProcessTransferNotifier {
    fun onTpProcessTransferSuccess(result: String?,traceIdMessage: String)
    fun onTpProcessTransferFailure(traceIdMessage: String)
}

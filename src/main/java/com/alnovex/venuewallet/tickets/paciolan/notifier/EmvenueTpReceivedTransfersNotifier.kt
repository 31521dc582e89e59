/*
 * Received-transfer callbacks: success carries a nullable EmvenueTpMyTransfers and failure a
 * nullable error message, both with a trace-id message.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfers

interface EmvenueTpReceivedTransfersNotifier {
    fun onResponseSuccess(res: EmvenueTpMyTransfers?, traceIdMessage: String)
    fun onResponseFailure(errorMessage: String?, traceIdMessage: String)
}

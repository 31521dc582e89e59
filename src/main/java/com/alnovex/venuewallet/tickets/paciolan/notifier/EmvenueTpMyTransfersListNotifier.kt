/*
 * Transfers-list callbacks: a nullable list on success, and only a trace-id message on failure
 * with no error text.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfersList

interface EmvenueTpMyTransfersListNotifier {
    fun onResponseSuccess(res: EmvenueTpMyTransfersList?, traceIdMessage: String)
    fun onResponseFailure(traceIdMessage: String)
}

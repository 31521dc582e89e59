/*
 * Transfer-initiation callbacks that deliver a nullable EmvenueTpInitiateTransfer or a nullable
 * error message, each alongside a non-null trace-id message.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpInitiateTransfer

interface EmvenueTpInitiateTransferNotifier {
    fun onTpInitiateTransferSuccess(res: EmvenueTpInitiateTransfer?, traceIdMessage: String)
    fun onTpInitiateTransferFailure(errorMessage: String?, traceIdMessage: String)
}

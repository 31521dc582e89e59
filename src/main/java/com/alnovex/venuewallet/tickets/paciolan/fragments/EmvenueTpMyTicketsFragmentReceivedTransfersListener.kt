/*
 * Listens for received-transfer results and only logs them. A non-null success result is logged in
 * its string form, and a failure logs a fixed marker.
 */
package com.alnovex.venuewallet.tickets.paciolan.fragments

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfers
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpReceivedTransfersNotifier
import com.venuetize.utils.logs.Logger

class EmvenueTpMyTicketsFragmentReceivedTransfersListener :
    EmvenueTpReceivedTransfersNotifier {
    override fun onResponseSuccess(
        res: EmvenueTpMyTransfers?,
        traceIdMessage: String
    ) {
        // A null result is dropped without logging, and neither callback reads traceIdMessage.
        if (res != null) {
            Logger.i("", "ReceivedTransfersSuccess:::" + res)
        }
    }

    override fun onResponseFailure(
        errorMessage: String?,
        traceIdMessage: String
    ) {
        Logger.i("", "ReceivedTransfersFailed:::" + "")
    }
}

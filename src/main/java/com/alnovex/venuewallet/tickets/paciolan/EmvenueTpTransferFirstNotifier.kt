/*
 * Handles the result of the ticket transfer call made from EmvenueTpTransferActivity. Both
 * outcomes hide the progress bar and finish the activity, and neither uses traceIdMessage. On
 * success it first logs any result, clears ticketsContext and appContext on the
 * EmvenueExternalTicketMaster singleton, and opens EmvenueTpTicketsActivity.
 */
package com.alnovex.venuewallet.tickets.paciolan

import android.content.Intent
import android.view.View
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpProcessTransferNotifier
import com.venuetize.utils.logs.Logger

/**
 * Handles the success / failure result of the ticket transfer API call.
 */
class EmvenueTpTransferFirstNotifier(private val activity: EmvenueTpTransferActivity) :
    EmvenueTpProcessTransferNotifier {
    override fun onTpProcessTransferSuccess(result: String?, traceIdMessage: String) {
        activity.emvenueTpProgressBar!!.visibility = View.GONE
        // A null result skips only the log line; the rest of the success path still runs.
        if (result != null) {
            Logger.i("", "ProcessTransferSuccess:::$result")
        }
        (EmvenueExternalTicketMaster.getInstance(activity)!!).ticketsContext = null
        (EmvenueExternalTicketMaster.getInstance(activity)!!).appContext = null
        val myIntent = Intent(
            activity,
            EmvenueTpTicketsActivity::class.java
        )
        // Assigning flags replaces any flags already on the intent rather than adding to them.
        myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(myIntent)
        // Finishing after startActivity leaves the ticket list in place of the transfer screen.
        activity.finish()
    }

    /**
     * On failure the user just returns to the previous screen; no retry or message is shown.
     */
    override fun onTpProcessTransferFailure(traceIdMessage: String) {
        activity.emvenueTpProgressBar!!.visibility = View.GONE
        Logger.i("", "ProcessTransferFailed:::")
        activity.finish()
    }
}

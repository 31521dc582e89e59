/*
 * Handles the transfer call's result step for step like EmvenueTpTransferFirstNotifier. Success
 * hides the progress bar, logs any non-null result and clears ticketsContext and appContext on
 * EmvenueExternalTicketMaster. It then opens EmvenueTpTicketsActivity in a new task and finishes.
 * Failure hides the bar and finishes, and neither path reads traceIdMessage.
 */
package com.alnovex.venuewallet.tickets.paciolan

import android.content.Intent
import android.view.View
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpProcessTransferNotifier
import com.venuetize.utils.logs.Logger

class EmvenueTpTransferSecondNotifier(private val activity: EmvenueTpTransferActivity) :
    EmvenueTpProcessTransferNotifier {
    override fun onTpProcessTransferSuccess(result: String?, traceIdMessage: String) {
        activity.emvenueTpProgressBar!!.visibility = View.GONE
        // A null result only skips logging.
        if (result != null) {
            Logger.i("", "ProcessTransferSuccess:::$result")
        }
        (EmvenueExternalTicketMaster.getInstance(activity)!!).ticketsContext = null
        (EmvenueExternalTicketMaster.getInstance(activity)!!).appContext = null
        val myIntent = Intent(
            activity,
            EmvenueTpTicketsActivity::class.java
        )
        // NEW_TASK replaces any flags already set on the intent.
        myIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(myIntent)
        // Finishing here removes the transfer screen once the ticket list has been started.
        activity.finish()
    }

    /**
     * No message or retry is offered; the activity simply closes.
     */
    override fun onTpProcessTransferFailure(traceIdMessage: String) {
        activity.emvenueTpProgressBar!!.visibility = View.GONE
        Logger.i("", "ProcessTransferFailed:::")
        activity.finish()
    }
}

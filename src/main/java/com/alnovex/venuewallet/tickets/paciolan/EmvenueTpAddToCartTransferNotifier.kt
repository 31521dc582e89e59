package com.alnovex.venuewallet.tickets.paciolan

import android.view.View
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpmyTicketsList
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpMyTransferCallApiNotifier

/**
 * Hides the transfer progress and closes the add to cart screen once the
 * ticket list call has finished.
 */
public class EmvenueTpAddToCartTransferNotifier(private val activity: EmvenueTpAddToCartActivity) :
    EmvenueTpMyTransferCallApiNotifier{
    /**
     * Success and failure both hide the progress and close the screen, and the returned list is
     * not used. transferProgress must already be set, or !! throws.
     */
    override fun emvenueMyTicketcallApiSuccess(myTicketsList: EmvenueTpmyTicketsList?) {
        activity.transferProgress!!.visibility = View.GONE
        activity.finish()
    }

    override fun emvenueMyTicketcallApiFailure() {
        activity.transferProgress!!.visibility = View.GONE
        activity.finish()
    }
}

/*
 * Ticket-list callbacks without trace ids; failure passes no arguments at all, so no error detail
 * reaches implementers.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpmyTicketsList

interface EmvenueTpMyTransferCallApiNotifier {
    fun emvenueMyTicketcallApiSuccess(res: EmvenueTpmyTicketsList?)

    fun emvenueMyTicketcallApiFailure()
}

/*
 * Ticket-list callbacks: success passes the nullable EmvenueTpmyTicketsList wrapper and failure a
 * nullable error, both with a trace-id message.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpmyTicketsList

interface EmvenueTpMyTicketsListNotifier {
    fun getMyTicketsListSuccess(res: EmvenueTpmyTicketsList?, traceIdMessage: String)
    fun getMyTicketsListFailure(errorMessage: String?, traceIdMessage: String)
}

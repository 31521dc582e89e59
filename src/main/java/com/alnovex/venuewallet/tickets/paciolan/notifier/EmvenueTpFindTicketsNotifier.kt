/*
 * Ticket search callbacks with the same result type and shape as the parking notifier: a nullable
 * result or error text, plus a trace-id message.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpFindTickets

interface EmvenueTpFindTicketsNotifier {
    fun onFindTicketsSuccess(res: EmvenueTpFindTickets?,traceIdMessage: String)
    fun onFindTicketsFailure(errorMessage: String?,traceIdMessage: String)
}

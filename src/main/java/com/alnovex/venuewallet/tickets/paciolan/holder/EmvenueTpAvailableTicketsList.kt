/*
 * Wraps one optional find-tickets result, which stays null until assigned.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpAvailableTicketsList {
    var emvenueTpFindTickets: EmvenueTpFindTickets? = null
}

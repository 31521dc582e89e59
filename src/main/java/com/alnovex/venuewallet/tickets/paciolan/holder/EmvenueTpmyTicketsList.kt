/*
 * Wraps a nullable list of ticket entries, which stays null until assigned.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.util.ArrayList

class EmvenueTpmyTicketsList {

    var myTickets: ArrayList<EmvenueTpMyTickets>? = null
}

/*
 * Wraps a nullable list of tickets, under the same field name its container uses.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.util.ArrayList

class EmvenueTpCartTicket {
    var cartResponse: ArrayList<EmvenueTpMyTickets>? = null
}

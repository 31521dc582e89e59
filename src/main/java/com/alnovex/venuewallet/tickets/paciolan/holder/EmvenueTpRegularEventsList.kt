/*
 * Wraps a nullable list of events, each an EmvenueTpBuyTickets.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.util.ArrayList

class EmvenueTpRegularEventsList {
    var events: ArrayList<EmvenueTpBuyTickets>? = null
}

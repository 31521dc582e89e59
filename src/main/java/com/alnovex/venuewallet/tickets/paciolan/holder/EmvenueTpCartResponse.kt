/*
 * Wraps a nullable list of cart ticket groups.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.util.ArrayList

class EmvenueTpCartResponse {
    var cartResponse: ArrayList<EmvenueTpCartTicket>? = null
}

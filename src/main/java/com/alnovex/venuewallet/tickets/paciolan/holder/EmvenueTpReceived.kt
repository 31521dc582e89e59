/*
 * Describes one transfer by sender, date, status and first and last name, with a nested list of
 * transferred item groups; the strings and the list start null and the id starts at zero.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.util.ArrayList

class EmvenueTpReceived {

    var transferFrom: String? = null
    var transferDate: String? = null
    var transferStatus: String? = null
    var lastName: String? = null
    var firstName: String? = null
    var transferId: Int = 0
    var transfers: ArrayList<EmvenueTpTransfers>? = null
}

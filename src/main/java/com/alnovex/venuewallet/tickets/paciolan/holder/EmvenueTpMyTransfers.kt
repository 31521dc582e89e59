/*
 * Describes one transfer entry: code and message, names, id, recipient, sender, date, status, a
 * nullable transferred flag and nested transfers.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpMyTransfers {
    var code: String? = null
    var message: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var transferId = 0
    var transferTo: String? = null
    var transferFrom: String? = null
    var transferDate: String? = null
    var transferStatus: String? = null
    var transferred: Boolean? = null
    var transfers: ArrayList<EmvenueTpTransfers>? = null
}

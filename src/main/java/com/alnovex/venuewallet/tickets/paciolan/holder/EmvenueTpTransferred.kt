/*
 * Describes an outgoing transfer by recipient, date, status and name, with nested item groups;
 * unlike EmvenueTpReceived, its transferId is a nullable string.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.util.ArrayList

class EmvenueTpTransferred {

    var transferId: String? = null
    var transferTo: String? = null
    var transferDate: String? = null
    var transferStatus: String? = null
    var lastName: String? = null
    var firstName: String? = null
    var transfers: ArrayList<EmvenueTpTransfers>? = null
}

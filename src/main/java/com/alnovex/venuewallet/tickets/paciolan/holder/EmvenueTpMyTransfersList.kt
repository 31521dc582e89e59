/*
 * Wraps a nullable list of EmvenueTpMyTransfers entries under myTransfers.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpMyTransfersList {
    var myTransfers: ArrayList<EmvenueTpMyTransfers>? = null
}

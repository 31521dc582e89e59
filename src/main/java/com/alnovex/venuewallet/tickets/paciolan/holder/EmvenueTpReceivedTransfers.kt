/*
 * Pairs a transfer id, which defaults to zero, with its nullable list of received item groups.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.util.ArrayList

class EmvenueTpReceivedTransfers {

    var transferId: Int = 0
    var transfers: ArrayList<EmvenueTpReceivedTransfersArray>? = null
}

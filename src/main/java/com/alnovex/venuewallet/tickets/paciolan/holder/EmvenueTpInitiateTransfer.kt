/*
 * Pairs an integer transfer id with a text message; both start unset.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpInitiateTransfer {
    var transferId = 0
    var message: String? = null
}

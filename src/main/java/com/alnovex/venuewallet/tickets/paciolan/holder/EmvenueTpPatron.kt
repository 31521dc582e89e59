/*
 * Holds one nullable id, which stays null until set.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

/**
 * The patron search's answer: the id that the ticket account knows the patron by.
 */
class EmvenueTpPatron {
    var patronId: String? = null
}

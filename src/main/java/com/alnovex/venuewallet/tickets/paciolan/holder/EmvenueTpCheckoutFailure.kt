/*
 * Holds an optional checkout failure message that stays null until set.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpCheckoutFailure {
    var failureMessage: String? = null
}

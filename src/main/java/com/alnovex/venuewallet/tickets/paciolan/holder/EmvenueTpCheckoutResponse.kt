/*
 * Holds the checkout confirmation number, which stays null until set.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpCheckoutResponse {
    var confirmationNumber: String? = null
}

/*
 * Holds a single checkout-clicked flag that starts false.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpCheckoutClicked {
    var isCheckOutClicked: Boolean = false
}

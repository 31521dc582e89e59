/*
 * Declares one no-argument callback, onCartClose, for cart-closing events.
 */
package com.alnovex.venuewallet.orderingconfirmation.notifier

interface OrderCloseNotifier {
    fun onCartClose()
}

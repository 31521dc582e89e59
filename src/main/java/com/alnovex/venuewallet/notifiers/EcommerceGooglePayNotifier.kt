/*
 * Single callback with no arguments, invoked for that one tap.
 */
package com.alnovex.venuewallet.notifiers

/**
 * Told when the "Add Google Pay" row is tapped.
 */
interface EcommerceGooglePayNotifier {
    fun onGooglePayClick()
}

/*
 * Single callback with no arguments; the implementer decides what the tap does.
 */
package com.alnovex.venuewallet.notifiers

/**
 * Told when the "Transfer discount" button of a wallet header is tapped.
 */
interface EcommerceTransferNotifier {
    fun onTransferClick()
}

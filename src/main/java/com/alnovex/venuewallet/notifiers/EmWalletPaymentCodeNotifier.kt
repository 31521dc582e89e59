/*
 * Callback pair for the countdown: an early warning and the final expiry, neither carrying data.
 */
package com.alnovex.venuewallet.notifiers

/**
 * Told as the payment code's countdown nears its end and when it ends.
 */
interface EmWalletPaymentCodeNotifier {
    fun onTimerAboutToBeFinished()
    fun onTimerFinished()
}

/*
 * Checkout listener with result and error callbacks, timer callbacks for stop, failure and elapsed
 * milliseconds, and a separate wallet error callback.
 */
package com.alnovex.venuewallet.notifiers.paciolan

import com.alnovex.venuewallet.model.paciolan.CheckoutResponse

interface PaciolanCheckoutListener {
    fun onCheckoutResponse(response: CheckoutResponse?)
    fun onCheckoutError(errorMessage: String?)
    fun onCheckoutStopTimer()
    fun onCheckoutTimerError()
    fun onCheckoutTimerElapsed(milliseconds: Long)
    fun onWalletCheckoutError(errorMessage: String?)
}

/*
 * Callback pair; implementers get either onCheckoutOfferingSuccess or onCheckoutOfferingFailure,
 * and neither takes arguments.
 */
package com.alnovex.venuewallet.notifiers

/**
 * Told whether the checkout offerings (the item-level benefit) were loaded.
 */
interface EcomCheckoutOfferingNotifier {
    fun onCheckoutOfferingSuccess()
    fun onCheckoutOfferingFailure()
}

/* Stand-in for the ticketing vendor's purchase SDK (com.dranotix.purchase), outside code: only the members this
 * project calls. */
package com.dranotix.purchase

import androidx.fragment.app.Fragment

/** onPurchaseClosed runs when the purchase screen is done with. */
class TMPurchaseFragmentFactory(private val onPurchaseClosed: () -> Unit) {
    fun instantiatePurchase(classLoader: ClassLoader): Fragment = PurchaseFragment().also { it.onClosed = onPurchaseClosed }
}

/* Stand-in for the ticketing vendor's purchase screen (com.dranotix.purchase), outside code. */
package com.dranotix.purchase

import androidx.fragment.app.Fragment

class PurchaseFragment : Fragment() {
    internal var onClosed: () -> Unit = {}
}

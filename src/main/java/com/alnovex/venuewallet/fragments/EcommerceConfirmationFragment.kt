package com.alnovex.venuewallet.fragments

import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationData

/**
 * An order's confirmation, where a tip can be paid with a chosen card.
 */
class EcommerceConfirmationFragment : Fragment() {
    var container: ViewGroup? = null
    var orderConfirmationData: OrderConfirmationData? = null

    /**
     * The tip to pay; -1 while none is chosen.
     */
    var tipAmount: Float = -1f
    var cardID: String? = null
    var payButton: Button? = null
}

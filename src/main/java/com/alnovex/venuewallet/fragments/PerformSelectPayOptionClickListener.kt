/*
 * Handles the add-card option in the pay-option popup. It closes the popup, starts the manager's
 * add-card flow in the fragment's container, and waits for the back stack to show
 * EcommerceConfirmationFragment on top again. At that point it unregisters itself, clears the
 * manager's pay-manage and tip-confirmation flags if the pay-manage flag is set, and selects the
 * card the manager holds as tipAddedCard. The pay button is labelled the same way as in the
 * card-row listener.
 */
package com.alnovex.venuewallet.fragments

import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.FragmentManager
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager

class PerformSelectPayOptionClickListener(private val popupWindow: PopupWindow, private val fragment: EcommerceConfirmationFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        popupWindow.dismiss()
        val fm = fragment.activity!!.supportFragmentManager
        // fragment.container!! requires the confirmation fragment's container to be set before
        // this click.
        VenueWalletManager.getInstance(fragment.activity!!)?.performAddCard(fm, fragment.container!!)
        // The listener is removed once the add-card screen is popped, with or without a new card.
        fm.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                val fragments = fm.fragments
                // Changes that leave another fragment on top, such as the add-card screen being
                // pushed, are ignored; only the last entry in fm.fragments is checked.
                if (fragments.size > 0 && fragments[fragments.size - 1] is EcommerceConfirmationFragment) {
                    var cardSuffix: String? = null
                    fm.removeOnBackStackChangedListener(this)
                    // The !! throws if the manager instance is null.
                    if (VenueWalletManager.getInstance(fragment.activity!!)?.isPayManageAddFlag!!) {
                        VenueWalletManager.getInstance(fragment.activity!!)?.isPayManageAddFlag = false
                        // clear tip flag
                        VenueWalletManager.getInstance(fragment.activity!!)?.isTipConfirmationFlag = false
                    }
                    // Re-select the card
                    val card = VenueWalletManager.getInstance(fragment.activity!!)?.tipAddedCard
                    // With no tipAddedCard, the listener is still removed but the button keeps its
                    // current text.
                    if (card != null) {
                        if (card.id != null) {
                            fragment.cardID = card.id
                        }
                        // Get Card Crdname
                        val configrResponse = VenueWalletManager.getInstance(fragment.activity!!)?.configrResponse
                        if (configrResponse != null && configrResponse.configDict != null && configrResponse.configDict!!.creditCards != null && configrResponse.configDict!!.creditCards!!.items!!.size > 0) {
                            for (i in 0 until configrResponse.configDict!!.creditCards!!.items!!.size) {
                                if (configrResponse.configDict!!.creditCards!!.items!![i].operator != null && card.operator != null) {
                                    if (configrResponse.configDict!!.creditCards!!.items!![i].operator == card.operator) {
                                        cardSuffix = configrResponse.configDict!!.creditCards!!.items!![i].crdName
                                        break
                                    }
                                }
                            }
                        }
                        // Falls back to the raw operator value when no configured name matches;
                        // without last4 the label is left unchanged. For example, last4 1234 with
                        // a matched name gives the pay-button string, 1234, a space and the name.
                        if (card.last4 != null && cardSuffix != null) {
                            fragment.payButton!!.text = ((fragment.resources.getString(R.string.order_tip_pay_button) + card.last4) + " " + cardSuffix)
                        } else if (card.last4 != null && card.operator != null) {
                            fragment.payButton!!.text = fragment.resources.getString(R.string.order_tip_pay_button) + card.last4 + " " + card.operator
                        }
                    }
                }
            }
        })
    }
}

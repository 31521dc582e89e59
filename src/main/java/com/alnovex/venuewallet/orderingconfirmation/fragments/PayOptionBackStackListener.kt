/*
 * Updates the order confirmation pay button once the back stack returns to an
 * OrderConfirmationFragment, then stops listening. On that pass it clears both manager flags if
 * the add flag is set, copies the manager's tipAddedCard id into the fragment's cardID, and finds
 * a brand name by matching the card's operator against the configured credit card items.
 */
package com.alnovex.venuewallet.orderingconfirmation.fragments

import androidx.fragment.app.FragmentManager
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager

internal class PayOptionBackStackListener(
	private val fm: FragmentManager,
	private val fragment: OrderConfirmationFragment
) : FragmentManager.OnBackStackChangedListener {
	override fun onBackStackChanged() {
		val fragments = fm.fragments
		// Only the last entry of fm.fragments is checked. An empty list or a different fragment on
		// top leaves the listener registered for the next change.
		if (fragments.size > 0 && fragments[fragments.size - 1] is OrderConfirmationFragment) {
			// The listener unregisters itself, so later back-stack changes are ignored; with the add
			// flag set it clears both flags. This pass still updates the button.
			fm.removeOnBackStackChangedListener(this)
			if (VenueWalletManager.getInstance(fragment.requireActivity())!!.isPayManageAddFlag) {
				VenueWalletManager.getInstance(fragment.requireActivity())!!.isPayManageAddFlag = false
				VenueWalletManager.getInstance(fragment.requireActivity())!!.isTipConfirmationFlag = false
			}
			// A null tipAddedCard skips every button update, and cardID keeps its old value.
			val addedTipCard = VenueWalletManager.getInstance(fragment.requireActivity())!!.tipAddedCard
			if (addedTipCard != null) {
				// A null id keeps the fragment's previous cardID, but the button text below can
				// still change.
				if (addedTipCard.id != null) {
					fragment.cardID = addedTipCard.id
				}

				// Look up the configured card brand name for the card's operator
				val configResponse = VenueWalletManager.getInstance(fragment.requireActivity())!!
					.configResponse
				var cardBrandName: String? = null
				if (configResponse != null && configResponse.configDict != null && configResponse.configDict!!.creditCards != null && configResponse.configDict!!.creditCards!!.items!!.size > 0) {
					// The first item whose operator equals the card's operator wins. If nothing
					// matches, cardBrandName stays null.
					for (i in configResponse.configDict!!.creditCards!!.items!!.indices) {
						if (configResponse.configDict!!.creditCards!!.items!![i].operator != null && addedTipCard.operator != null && configResponse.configDict!!.creditCards!!.items!![i].operator == addedTipCard.operator) {
							cardBrandName =
								configResponse.configDict!!.creditCards!!.items!![i].getCardName()
							break
						}
					}
				}

				// With last4 "1234" and brand "Visa", the text is the pay-button string followed
				// by "1234 Visa". Without a brand, the raw operator is used. Without last4, the
				// text is left unchanged.
				if (addedTipCard.last4 != null && cardBrandName != null) {
					fragment.payButton!!.text =
						fragment.resources
							.getString(R.string.order_tip_pay_button) + addedTipCard.last4 + " " + cardBrandName
				} else if (addedTipCard.last4 != null && addedTipCard.operator != null) {
					fragment.payButton!!.text =
						fragment.resources
							.getString(R.string.order_tip_pay_button) + addedTipCard.last4 + " " + addedTipCard.operator
				}
			}
		}
	}
}

/*
 * Handles a tap on a card in the popup list. It records that card on the OrderConfirmationFragment
 * for paying the tip, shows and enables the pay button, and labels the button with the card's last
 * four digits and a brand name. The brand name is found by matching the card's operator against
 * the configured credit card items.
 */
package com.alnovex.venuewallet.orderingconfirmation.fragments

import android.view.View
import android.widget.PopupWindow
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.utils.RecyclerTouchListener

/** Selects the tapped card for paying the tip. */
internal class PayOptionCardClickListener(
	private val cardsList: ArrayList<VenueWalletCardsData?>,
	private val fragment: OrderConfirmationFragment,
	private val popupWindow: PopupWindow
) : RecyclerTouchListener.ClickListener {
	override fun onClick(view: View?, position: Int) {
		// position indexes cardsList directly, so the list order must match the rows shown. A null
		// entry is ignored.
		val venueWalletCardsData = cardsList[position]
		// A card without an id, missing orderConfirmationData or a tipAmount of -1f makes the tap
		// do nothing, and the popup stays open.
		if (venueWalletCardsData != null && venueWalletCardsData.id != null && fragment.orderConfirmationData != null
			&& fragment.tipAmount != -1f
		) {
			popupWindow.dismiss()
			fragment.cardID = venueWalletCardsData.id
			fragment.payButton!!.visibility = View.VISIBLE
			fragment.payButton!!.isEnabled = true

			// Look up the configured card brand name for the card's operator
			val configResponse =
				VenueWalletManager.getInstance(fragment.requireActivity())!!.configResponse
			var cardBrandName: String? = null
			// The first configured item whose operator matches the card's wins. If none matches,
			// cardBrandName stays null.
			if (configResponse != null && configResponse.configDict != null && configResponse.configDict!!.creditCards != null && configResponse.configDict!!.creditCards!!.items!!.size > 0) {
				for (i in configResponse.configDict!!.creditCards!!.items!!.indices) {
					if (configResponse.configDict!!.creditCards!!.items!![i].operator != null && venueWalletCardsData.operator != null && configResponse.configDict!!.creditCards!!.items!![i].operator == venueWalletCardsData.operator) {
						cardBrandName = configResponse.configDict!!.creditCards!!.items!![i].getCardName()
						break
					}
				}
			}

			// The text is built as the pay-button string, last4, a space and the brand name, with
			// no check on last4 or the brand name.
			fragment.payButton!!.text =
				fragment.resources
					.getString(R.string.order_tip_pay_button) + venueWalletCardsData.last4 + " " + cardBrandName
		}
	}

	/**
	 * Long presses have no effect.
	 */
	override fun onLongClick(view: View?, position: Int) {}
}

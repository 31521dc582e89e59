/*
 * Handles a tap on a card row in the pay-option popup of EcommerceConfirmationFragment. It acts
 * only when the card has an id, the fragment has order data and the tip amount is not -1. It then
 * closes the popup, stores the card id on the fragment, shows the pay button and labels it with
 * the card's last four digits and a card name. The name comes from the first configured credit
 * card whose operator equals the selected card's operator.
 */
package com.alnovex.venuewallet.fragments

import android.view.View
import android.widget.PopupWindow
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.utils.RecyclerTouchListener

class PerformSelectPayOptionCardClickListener(private val cardsList: ArrayList<VenueWalletCardsData>, private val fragment: EcommerceConfirmationFragment, private val popupWindow: PopupWindow) : RecyclerTouchListener.ClickListener {

    override fun onClick(view: View?, position: Int) {
        val selectedCard = cardsList[position]
        if (selectedCard != null) {
            if (selectedCard.id != null && fragment.orderConfirmationData != null) {
                // When the tip amount is -1 the tap is ignored and the popup stays open.
                if (fragment.tipAmount != -1f) {
                    popupWindow.dismiss()
                    fragment.cardID = selectedCard.id
                    fragment.payButton!!.visibility = View.VISIBLE

                    // Get Card Crdname
                    val configrResponse = VenueWalletManager.getInstance(fragment.activity!!)?.configrResponse
                    var cardSuffix: String? = null
                    // items!! throws if creditCards is present but its items list is null.
                    if (configrResponse != null && configrResponse.configDict != null && configrResponse.configDict!!.creditCards != null && configrResponse.configDict!!.creditCards!!.items!!.size > 0) {
                        for (i in 0 until configrResponse.configDict!!.creditCards!!.items!!.size) {
                            if (configrResponse.configDict!!.creditCards!!.items!![i].operator != null && selectedCard.operator != null) {
                                if (configrResponse.configDict!!.creditCards!!.items!![i].operator == selectedCard.operator) {
                                    cardSuffix = configrResponse.configDict!!.creditCards!!.items!![i].crdName
                                    break
                                }
                            }
                        }
                    }
                    // With no matching operator, cardSuffix stays null and string concatenation
                    // writes the text null after the digits.
                    fragment.payButton!!.text = ((fragment.resources.getString(R.string.order_tip_pay_button) + selectedCard.last4) + " "
                            + cardSuffix)
                }
            }
        }
    }

    override fun onLongClick(view: View?, position: Int) {}

}

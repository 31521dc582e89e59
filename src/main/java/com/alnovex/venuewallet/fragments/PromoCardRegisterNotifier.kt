/*
 * Handles the result of registering a promo card for EcommerceWalletMainFragment. Both outcomes
 * hide the progress bar, clear the promo text and switch from the second promo layout back to the
 * first. Success then shows the add-card success message; failure also clears the cached config
 * response and shows the error text only when it is non-empty.
 */
package com.alnovex.venuewallet.fragments

import android.view.View

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.notifiers.paciolan.EcomExternalCardNotifier
import com.alnovex.venuewallet.utils.Utility

class PromoCardRegisterNotifier(fragment: EcommerceWalletMainFragment) : EcomExternalCardNotifier {

    private val fragment: EcommerceWalletMainFragment
    init {
        this.fragment = fragment
    }

    override fun onRegisterSuccess(response: String?, traceIdMessage: String) {
        fragment.progressBar!!.visibility = View.GONE
        fragment.promoEdit!!.setText("")
        fragment.promoFirstLayout!!.visibility = View.VISIBLE
        fragment.promoSecondLayout!!.visibility = View.GONE
        fragment.showAlertDialog(fragment.resources.getString(R.string.venue_wallet_add_card_successful_msg),traceIdMessage)
    }

    override fun onRegisterFailure(traceIdMessage: String?, errorResponse: String) {
        VenueWalletManager.getInstance(fragment.requireActivity())?.configrResponse = null
        fragment.progressBar!!.visibility = View.GONE
        // An empty errorResponse produces no dialog, so the reset layouts are the only visible
        // change.
        if (errorResponse.isNotEmpty()) {
            Utility.showCustomAlertDialog(fragment.requireActivity(), errorResponse, traceIdMessage, false)
        }

        fragment.promoEdit!!.setText("")
        fragment.promoFirstLayout!!.visibility = View.VISIBLE
        fragment.promoSecondLayout!!.visibility = View.GONE
    }

}

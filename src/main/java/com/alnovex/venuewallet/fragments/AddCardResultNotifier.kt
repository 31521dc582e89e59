/*
 * Receives the outcome of adding a card for EcommerceWalletMainFragment: on success it reloads the
 * card list and hides the progress bar, an add failure only hides the progress bar, and a
 * refresh-token failure shows an alert with the response text.
 */
package com.alnovex.venuewallet.fragments

import android.view.View

import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier
import com.alnovex.venuewallet.utils.Utility

class AddCardResultNotifier(fragment: EcommerceWalletMainFragment) : VenueWalletAddCardNotifier{

    private val fragment : EcommerceWalletMainFragment
    init {
        this.fragment = fragment
    }

    override fun onAddCardSuccess(data: String?,traceIdMessage: String) {
        // Skips all UI work once the fragment has no activity, since its views may no longer be
        // usable.
        if (fragment.activity == null) {
            return
        }
        fragment.callingCardsList()
        fragment.progressBar!!.visibility = View.GONE
    }

    override fun getRefreshTokenFailure(response: String?, traceIdMessage: String) {
        Utility.showAlertDialog(fragment.activity, response, traceIdMessage, 0);
    }

    override fun onAddCardsFailure(traceIdMessage: String) {
        if (fragment.activity == null) {
            return
        }
        fragment.progressBar!!.visibility = View.GONE
    }
}

package com.alnovex.venuewallet.fragments

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.notifiers.EcommercePayTransIDNotifier

/**
 * The Vantiv hosted-payments card entry. Once the processor has the card, its details go to the
 * wallet (updateCardDataResponseToServer).
 */
class EcommercePaymentFragment : Fragment() {

    /**
     * What the processor reported of the card it took.
     */
    class ProcessTransactionData {
        var lastFour: String? = null
        var bin: String? = null
        var billingAddress1: String? = null
        var billingZipcode: String? = null
        var cardLogo: String? = null
    }

    var processTransactionData: ProcessTransactionData? = null
    var userName: String? = null

    fun updateCardDataResponseToServer(cardData: String) {
        VenueWalletManager.getInstance(requireActivity())!!.updateAddTransaction(cardData, object : EcommercePayTransIDNotifier {
            override fun onPaymentAccountCreateWithTransIDSuccess(response: String?, traceIdMessage: String) {
                showInfoDialog(getString(R.string.venue_wallet_add_card_successful_msg), "", true)
            }

            override fun onPaymentAccountCreateWithTransIDFailure(traceIdMessage: String) {
                showInfoDialog(getString(R.string.ecom_wallet_add_card_failure_msg), traceIdMessage, false)
            }
        })
    }

    fun showInfoDialog(message: String, traceIdMessage: String, finishOnClose: Boolean) {
        AlertDialog.Builder(requireActivity()).setMessage(message + traceIdMessage)
            .setPositiveButton(R.string.ecom_yes) { dialog, _ ->
                dialog.dismiss()
                if (finishOnClose) requireActivity().finish()
            }.show()
    }
}

/*
 * Sends stored value to an e-mail address and lists the transfers already made. onCreateView reads
 * the event, wires the submit button and loads the history. The button builds an
 * EcommerceTransferRequest from that event, the typed address and amount, and the first card with
 * a positive balance. A transfer and a cancellation both answer through TransferResult, which
 * clears the form and reloads the history, while every failure goes through failed. The progress
 * view is shown before each request and hidden once the history arrives or a failure is reported.
 */
package com.alnovex.venuewallet.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.adapter.EcommerceTransferHistoryAdapter
import com.alnovex.venuewallet.model.EcomTransferHistoryResponse
import com.alnovex.venuewallet.model.EcomTransferValueRequest
import com.alnovex.venuewallet.model.EcomTransferValueResponse
import com.alnovex.venuewallet.model.EcommerceSelectedEvent
import com.alnovex.venuewallet.model.EcommerceTransferRequest
import com.alnovex.venuewallet.notifiers.EcommerceCancelTransferNotifier
import com.alnovex.venuewallet.notifiers.EcommerceOfferingBenefitsNotifier
import com.alnovex.venuewallet.notifiers.EcommerceOfferingHistoryNotifier
import com.alnovex.venuewallet.utils.Utility
import com.google.gson.Gson

/**
 * Transfer of value or benefits to someone else, for the event given as "selectedEvent": stored
 * value from the wallet's first card that holds some goes to an e-mail address. Below, the
 * transfers made, each cancellable until it is accepted.
 */
class EcommerceTransferBenefitsFragment : Fragment(), EcommerceCancelTransferNotifier {
    /**
     * Public, and the TransferAmountWatcher created below is given this fragment.
     */
    var transferAmountEdit: EditText? = null
    private var emailEdit: EditText? = null
    private var history: ExpandableListView? = null
    private var progress: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ecom_transfer_benefits, container, false)
        // Only the first event in the selection is used. A missing argument or an empty list
        // leaves event null, and every event field of the request is then null too.
        val event = (arguments?.getSerializable("selectedEvent") as EcommerceSelectedEvent?)?.selectedEventItem?.firstOrNull()
        view.findViewById<TextView>(R.id.ecom_transfer_event).text = event?.eventName
        transferAmountEdit = view.findViewById(R.id.ecom_transfer_amount)
        transferAmountEdit!!.addTextChangedListener(TransferAmountWatcher(this))
        emailEdit = view.findViewById(R.id.ecom_transfer_email)
        history = view.findViewById(R.id.ecom_transfer_history)
        progress = view.findViewById(R.id.ecom_transfer_progress)
        view.findViewById<View>(R.id.ecom_transfer_submit).setOnClickListener {
            // A balance that is missing or not a number counts as 0.0, so such a card is never
            // picked. With no card list at all, source is null.
            val source = VenueWalletManager.getInstance(requireActivity())!!.svCardList?.firstOrNull { (it.balance?.toDoubleOrNull() ?: 0.0) > 0 }
            // A leading dollar sign is dropped before parsing: "$12.50" gives 12.5, while "12,50"
            // or an empty field gives null.
            val amount = transferAmountEdit!!.text.toString().removePrefix("\$").toDoubleOrNull()
            // Without a funded card or a readable amount, the tap does nothing: no message and no
            // spinner.
            if (source == null || amount == null) return@setOnClickListener
            val request = EcommerceTransferRequest().apply {
                eventId = event?.id
                eventTitle = event?.eventName
                eventDate = event?.startDate
                eventImage1 = event?.imageURL
                transferValue = EcomTransferValueRequest().apply {
                    // The address is trimmed but not checked before it is sent.
                    toUser = emailEdit!!.text.toString().trim()
                    transferAmount = amount
                    sourceCard = source.id
                }
            }
            progress!!.visibility = View.VISIBLE
            VenueWalletManager.getInstance(requireActivity())!!.offeringBenefits(Gson().toJson(request), TransferResult())
        }
        loadHistory()
        return view
    }

    private fun loadHistory() {
        VenueWalletManager.getInstance(requireActivity())!!.offeringHistory(object : EcommerceOfferingHistoryNotifier {
            override fun onOfferingHistorySuccess(ecomPWAWalletData: ArrayList<EcomTransferHistoryResponse>, traceIdMessage: String) {
                if (activity == null) return
                progress!!.visibility = View.GONE
                // associateBy keeps the last row for a repeated id. The e-mail and id lists keep
                // every row in order, and the adapter receives all three.
                val byId = HashMap(ecomPWAWalletData.associateBy { it.id ?: "" })
                history!!.setAdapter(EcommerceTransferHistoryAdapter(requireActivity(), this@EcommerceTransferBenefitsFragment,
                    ecomPWAWalletData.map { it.email ?: "" }, ecomPWAWalletData.map { it.id ?: "" }, byId))
                (0 until ecomPWAWalletData.size).forEach { history!!.expandGroup(it) }
            }

            override fun onOfferingHistoryFailure(errorMessage: String, traceIdMessage: String) = failed(errorMessage, traceIdMessage)
        })
    }

    /**
     * The history adapter was given this fragment as its cancel listener. The numeric id is sent
     * as a string, and the result comes back through the same TransferResult as a new transfer.
     */
    override fun onEcomCancelTransferClick(id: Int) {
        progress!!.visibility = View.VISIBLE
        VenueWalletManager.getInstance(requireActivity())!!.cancelOffering("" + id, TransferResult())
    }

    /**
     * A transfer made or cancelled: the card's new balance shows once the wallet is back.
     */
    private inner class TransferResult : EcommerceOfferingBenefitsNotifier {
        override fun onOfferingBenefitsSuccess(ecomPWAWalletData: EcomTransferValueResponse, traceIdMessage: String) {
            if (activity == null) return
            emailEdit!!.setText("")
            transferAmountEdit!!.setText("")
            // Reloading the history is what hides the progress view again, so success does not
            // hide it here.
            loadHistory()
        }

        override fun onOfferingBenefitsFailure(errorMessage: String, traceIdMessage: String) = failed(errorMessage, traceIdMessage)
    }

    /**
     * Failures of the history, a transfer and a cancellation all end here. A detached fragment
     * drops the message.
     */
    private fun failed(message: String, traceIdMessage: String) {
        if (activity == null) return
        progress!!.visibility = View.GONE
        Utility.showAlertDialog(activity, message, traceIdMessage, 0)
    }
}

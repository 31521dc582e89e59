/*
 * Shows the paid order and lets the user pay a tip. onCreateView builds one tip radio button per
 * configured percentage. Each button sets tipAmount from the amount charged. chooseCard opens a
 * popup of wallet cards whose listeners receive this fragment. payTip sends tipAmount and cardID
 * with the order identifier, and disables the pay button until the answer arrives. The Done button
 * and the tip success dialog both close the activity.
 */
package com.alnovex.venuewallet.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.EcommerceTipData
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.notifiers.EcommerceTipOrderNotifier
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationData
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.alnovex.venuewallet.utils.RecyclerTouchListener
import com.alnovex.venuewallet.utils.Utility

/**
 * An order's confirmation, where a tip can be paid with a chosen card: one of the config's tip
 * percentages of the amount charged, and a card from the wallet (or one added there and then).
 * Argument: "orderConfirmationData". Done closes the wallet.
 */
class EcommerceConfirmationFragment : Fragment() {
    /**
     * Saved so that chooseCard can inflate the popup against the same parent.
     */
    var container: ViewGroup? = null
    var orderConfirmationData: OrderConfirmationData? = null

    /**
     * The tip to pay; -1 while none is chosen.
     */
    var tipAmount: Float = -1f
    /**
     * Stays null until a card is chosen, and payTip sends it as it is.
     */
    var cardID: String? = null
    var payButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.container = container
        val view = inflater.inflate(R.layout.fragment_ecom_confirmation, container, false)
        orderConfirmationData = arguments?.getSerializable("orderConfirmationData") as OrderConfirmationData?
        val charged = orderConfirmationData?.amountCharged?.toFloatOrNull() ?: 0f
        view.findViewById<TextView>(R.id.ecom_confirm_order).text =
            getString(R.string.ecom_confirm_order, orderConfirmationData?.eCommerceOrderIdentifier, orderConfirmationData?.amountCharged)
        val tips = view.findViewById<RadioGroup>(R.id.ecom_confirm_tips)
        // Without any configured percentages, no tip options appear. For example, 42.50 charged at
        // 18% gives a tip of 7.65.
        VenueWalletManager.getInstance(requireActivity())!!.configrResponse?.configDict?.tipsPercentage.orEmpty().forEach { percent ->
            tips.addView(RadioButton(requireActivity()).apply {
                text = "$percent%"
                setOnClickListener { tipAmount = EcommerceWalletUtility.roundTwoDecimals(charged * percent.toFloat() / 100).toFloat() }
            })
        }
        payButton = view.findViewById(R.id.ecom_confirm_pay)
        payButton!!.setOnClickListener { payTip() }
        view.findViewById<View>(R.id.ecom_confirm_card).setOnClickListener { chooseCard(it) }
        view.findViewById<View>(R.id.ecom_confirm_done).setOnClickListener { requireActivity().finish() }
        return view
    }

    /**
     * The wallet's cards to pay the tip with, and a way to add one.
     */
    private fun chooseCard(anchor: View) {
        val cards = VenueWalletManager.getInstance(requireActivity())!!.mainCardsList ?: ArrayList()
        val content = layoutInflater.inflate(R.layout.ecom_pay_option_popup, container, false)
        // The popup takes focus, so a touch outside it dismisses it.
        val popup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val list = content.findViewById<RecyclerView>(R.id.ecom_pay_option_cards)
        list.layoutManager = LinearLayoutManager(requireActivity())
        list.adapter = CardsAdapter(cards)
        list.addOnItemTouchListener(RecyclerTouchListener(requireActivity(), list, PerformSelectPayOptionCardClickListener(cards, this, popup)))
        content.findViewById<View>(R.id.ecom_pay_option_add).setOnClickListener(PerformSelectPayOptionClickListener(popup, this))
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    private fun payTip() {
        val tip = EcommerceTipData().apply {
            orderIdentifier = orderConfirmationData?.eCommerceOrderIdentifier
            // Going through the string keeps the short decimal form. For example, 7.65f becomes
            // 7.65, while a direct widening would give 7.650000095.
            totalAmount = tipAmount.toString().toDouble()
            creditCard = cardID
        }
        // Disabled so the tip cannot be sent twice while waiting. It is enabled again only if the
        // request fails.
        payButton!!.isEnabled = false
        VenueWalletManager.getInstance(requireActivity())!!.tipOrder(tip, object : EcommerceTipOrderNotifier {
            override fun onEcommerceTipOrderSuccess(response: String, traceIdMessage: String) {
                // The answer can arrive after the fragment has been detached; in that case no UI
                // is touched.
                if (activity == null) return
                payButton!!.visibility = View.GONE
                AlertDialog.Builder(requireActivity()).setMessage(R.string.ecom_confirm_tip_paid)
                    .setPositiveButton(R.string.ecom_yes) { _, _ -> activity?.finish() }.show()
            }

            override fun onEcommerceTipOrderFailure(errorResponse: String, traceIdMessage: String) {
                if (activity == null) return
                payButton!!.isEnabled = true
                Utility.showAlertDialog(activity, errorResponse, traceIdMessage, 0)
            }
        })
    }

    /**
     * One row per card: its name and last four digits.
     */
    private class CardsAdapter(private val cards: List<VenueWalletCardsData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * A holder with no fields around the platform's single-text row, whose root is the
         * TextView that the binding code casts to.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)) {}

        /**
         * A null operator name becomes empty, so the row reads " *" followed by the last four
         * digits.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = (cards[position].operatorName ?: "") + " *" + cards[position].last4
        }

        override fun getItemCount() = cards.size
    }
}

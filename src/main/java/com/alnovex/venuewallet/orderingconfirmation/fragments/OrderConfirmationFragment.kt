/*
 * Shows the placed order passed in the arguments and, when the vendor allows it, lets the user add
 * a flat tip. show fills the title, text and list from the order and rebuilds the tip buttons.
 * Tapping a button stores tipAmount; choosing a card first makes sure the wallet's cards are
 * loaded and then opens a popup of cards. The pay button sends the tip amount and card to
 * VenueWalletManager.tipOrder, and a successful tip reruns show with the order the server returns.
 * confirmationData is the companion mapping from an order to what the list adapter displays.
 */
package com.alnovex.venuewallet.orderingconfirmation.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.WalletServicesManager
import com.alnovex.venuewallet.holder.PrepareWalletNotifier
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.model.EmvenueMyOrdersResults
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils
import com.alnovex.venuewallet.model.EcommerceTipData
import com.alnovex.venuewallet.notifiers.EcommerceTipOrderNotifier
import com.alnovex.venuewallet.orderingconfirmation.adapter.OrderCardListAdapter
import com.alnovex.venuewallet.orderingconfirmation.adapter.OrderConfirmationAdapter
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationContents
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationData
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationShoppingCart
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationVendor
import com.alnovex.venuewallet.orderingconfirmation.model.PaymentMethod
import com.alnovex.venuewallet.orderingconfirmation.notifier.OrderCompleteBackPressed
import com.alnovex.venuewallet.utils.RecyclerTouchListener
import org.json.JSONObject

/**
 * A placed order's confirmation: its items, fees, totals and payment. For a vendor that takes tips, a tip card
 * lets the user pay a tip with one of the wallet's cards.
 */
class OrderConfirmationFragment : Fragment(), OrderCompleteBackPressed {

    /**
     * Rebuilt from the current order on every show call, including the call after a tip succeeds.
     */
    var orderConfirmationData: OrderConfirmationData? = null
    /** The chosen tip; -1 until one is chosen. */
    var tipAmount: Float = -1f
    /** The card the tip is paid with. */
    var cardID: String? = null
    var payButton: Button? = null
    /** The cards to choose from, while they are shown. */
    var cardPopup: PopupWindow? = null
    /**
     * The order now on screen. payTip reads its identifier and does nothing while it is still
     * null.
     */
    private var order: EmvenueMyOrdersResults? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ordering_confirmation_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.order_confirmation_list).layoutManager = LinearLayoutManager(requireContext())
        payButton = view.findViewById(R.id.order_tip_pay)
        // The button starts enabled; payTip disables it while a tip request is in flight.
        EmvenueMobileOrderMaster.getInstance(requireContext())!!.setBrandingColor(payButton!!)
        payButton!!.setOnClickListener { payTip() }
        // Loading the wallet may be asynchronous, so showCards can run after the view is gone; it
        // checks for that.
        view.findViewById<View>(R.id.order_tip_choose_card).setOnClickListener { prepareWallet { showCards() } }
        // The arguments must come from newInstance. Without the order argument, requireArguments
        // or the cast fails and the screen cannot open.
        show(requireArguments().getSerializable(ARG_ORDER) as EmvenueMyOrdersResults)
    }

    private fun show(order: EmvenueMyOrdersResults) {
        // Stored so that payTip always tips the order now shown, which a successful tip replaces.
        this.order = order
        orderConfirmationData = confirmationData(requireContext(), order)
        val view = requireView()
        // A missing vendor title or POS order id becomes an empty string, so the title never shows
        // the word null.
        view.findViewById<TextView>(R.id.order_confirmation_title).text = getString(
            R.string.ordering_confirmation_title, order.vendor?.poiTitle ?: "", getString(R.string.order_number_tag), order.posOrderId ?: ""
        )
        view.findViewById<TextView>(R.id.order_confirmation_text).text = order.vendor?.vendorPostOrderText
        view.findViewById<RecyclerView>(R.id.order_confirmation_list).adapter = OrderConfirmationAdapter(requireContext(), orderConfirmationData)
        showTipCard(order)
    }

    /** The vendor's flat tip options, while the order has no tip yet. */
    private fun showTipCard(order: EmvenueMyOrdersResults) {
        val tipCard = requireView().findViewById<View>(R.id.order_tip_card)
        // Example: "1, 2.5, x" becomes [1.0, 2.5]. Entries that do not parse are dropped, and a
        // missing vendor or option string gives an empty list, which hides the card.
        val options = order.vendor?.vendorTipFlatOptions?.split(",")?.mapNotNull { it.trim().toFloatOrNull() }.orEmpty()
        // An order counts as tipped when it has a tippedOrder or a tipAmount above zero. A missing
        // or unparsable tipAmount counts as 0.
        val tipped = order.tippedOrder != null || (order.tipAmount?.toDoubleOrNull() ?: 0.0) > 0.0
        // String toBoolean is true only for "true" in any letter case, so a missing vendor or flag
        // also hides the card.
        if (!order.vendor?.vendorAcceptTips.toBoolean() || tipped || options.isEmpty()) {
            tipCard.visibility = View.GONE
            return
        }
        val row = requireView().findViewById<LinearLayout>(R.id.order_tip_options)
        // Cleared first because show can run more than once, and each run would otherwise add
        // another set of buttons.
        row.removeAllViews()
        options.forEach { amount ->
            row.addView(Button(requireContext()).apply {
                // The label is the currency symbol followed by the amount, rounded to two decimals
                // by OrderUtils.
                text = getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimalsFloat(amount)
                EmvenueMobileOrderMaster.getInstance(requireContext())!!.setDisableBrandingColor(this)
                // Every option is reset to the disabled style before the tapped one is
                // highlighted, so exactly one looks chosen. tipAmount keeps the last amount
                // tapped.
                setOnClickListener { button ->
                    tipAmount = amount
                    (0 until row.childCount).forEach { EmvenueMobileOrderMaster.getInstance(requireContext())!!.setDisableBrandingColor(row.getChildAt(it)) }
                    EmvenueMobileOrderMaster.getInstance(requireContext())!!.setBrandingColor(button)
                }
            })
        }
        tipCard.visibility = View.VISIBLE
    }

    /** The wallet's config and cards are loaded once, before the cards are shown or a tip is paid. */
    private fun prepareWallet(then: () -> Unit) {
        // If the cards are already loaded, then runs at once. Otherwise it runs only after the
        // wallet API reports success.
        if (VenueWalletManager.getInstance(requireContext())!!.mainCardsList != null) return then()
        WalletServicesManager.getInstance(requireContext())!!.callWalletAPI(object : PrepareWalletNotifier {
            override fun onWalletPrepareSuccess() = then()

            // Both error callbacks do nothing, so after a failed load the waiting action never
            // runs.
            override fun onWalletPrepareError() {}

            override fun onWalletPrepareError(emkitErrorCode: com.alnovex.initv2.model.EmkitErrorCode?) {}
        })
    }

    /** The wallet's cards in a popup: a tap picks the tip's card, "Add a card" opens the wallet's add-card screen. */
    private fun showCards() {
        // The callback can arrive after onDestroyView, when there is no view to anchor the popup
        // to.
        val view = view ?: return
        val wallet = VenueWalletManager.getInstance(requireContext())!!
        // A copy, so the adapter does not share the manager's list; the click listener gets a
        // further copy of its own.
        val cards = ArrayList(wallet.mainCardsList.orEmpty())
        val content = layoutInflater.inflate(R.layout.ordering_card_popup, null)
        // The last argument makes the popup focusable, so it takes input and closes on Back.
        val popup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val list = content.findViewById<RecyclerView>(R.id.order_card_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = OrderCardListAdapter(requireContext(), cards)
        // The listener gets its own copy of the cards plus this fragment and the popup.
        list.addOnItemTouchListener(RecyclerTouchListener(requireContext(), list, PayOptionCardClickListener(ArrayList(cards), this, popup)))
        content.findViewById<View>(R.id.order_card_add).setOnClickListener {
            // The popup is closed before the add-card screen is put into the parent container; the
            // back-stack listener is then registered on the same manager.
            popup.dismiss()
            val fm: FragmentManager = parentFragmentManager
            wallet.performAddCard(fm, view.parent as ViewGroup)
            fm.addOnBackStackChangedListener(PayOptionBackStackListener(fm, this))
        }
        // Any way of closing the popup clears cardPopup, so the field only ever refers to a popup
        // that is showing.
        popup.setOnDismissListener { cardPopup = null }
        cardPopup = popup
        popup.showAsDropDown(view.findViewById(R.id.order_tip_choose_card))
    }

    /** The chosen tip is paid with the chosen card; the confirmation then shows the tipped order. */
    private fun payTip() {
        // Nothing is sent before show has set an order.
        val order = order ?: return
        val tipData = EcommerceTipData().apply {
            orderIdentifier = order.identifier
            totalAmount = tipAmount.toDouble()
            creditCard = cardID
        }
        // Disabled until the request ends so that a second tap cannot send the tip twice. Only the
        // failure path enables it again.
        payButton!!.isEnabled = false
        VenueWalletManager.getInstance(requireContext())!!.tipOrder(tipData, object : EcommerceTipOrderNotifier {
            override fun onEcommerceTipOrderSuccess(response: String, traceIdMessage: String) {
                // Clears the order history cached in OrderUtils, because that history was taken
                // before the tip.
                OrderUtils.getInstance(requireContext())!!.myOrdersHistory = null
                // The response is the updated order as JSON. show runs only while the view exists,
                // because it calls requireView.
                if (view != null) show(Gson().fromJson(response, EmvenueMyOrdersResults::class.java))
            }

            override fun onEcommerceTipOrderFailure(errorResponse: String, traceIdMessage: String) {
                if (view == null) return
                payButton!!.isEnabled = true
                // A blank error message falls back to the generic payment-failed text.
                OrderUtils.showDialog(errorResponse.ifBlank { getString(R.string.order_payment_failed_err) }, requireContext())
            }
        })
    }

    /** Back from a confirmation goes past the placed order's menu, to the vendors. */
    override fun onBackPressed(): Boolean {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry of the parent manager.
        // Returning true marks Back as handled.
        parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        return true
    }

    companion object {
        /** Set for a stored-value product's confirmation, whose summary then shows the final amount as subtotal. */
        var svProductConfirmation: Boolean = false
        private const val ARG_ORDER = "order"

        /**
         * The order travels as a Serializable argument, so it survives the fragment being
         * recreated from its arguments.
         */
        fun newInstance(order: EmvenueMyOrdersResults) = OrderConfirmationFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_ORDER, order) }
        }

        /** An order as its confirmation shows it: items, tax as a fee line, the card's payment and the amounts. */
        fun confirmationData(context: Context, order: EmvenueMyOrdersResults) = OrderConfirmationData().apply {
            vendor = OrderConfirmationVendor().apply {
                poiId = order.vendor?.poiId
                poiTitle = order.vendor?.poiTitle
                vendorPostOrderText = order.vendor?.vendorPostOrderText
            }
            shoppingCart = OrderConfirmationShoppingCart().apply {
                // Each item keeps its name, quantity and unit price. An order with no items gives
                // an empty list.
                contents = ArrayList(order.items.orEmpty().map { item ->
                    OrderConfirmationContents().apply { productName = item.name; quantity = item.quantity; productPrice = item.unitPrice }
                })
                // Tax becomes the only fee line, and only when totalTax is present; otherwise
                // feesContents is empty. Example: a totalTax of "1.20" gives one fee line named by
                // R.string.ordering_tax and priced 1.20.
                feesContents = ArrayList(listOfNotNull(order.totalTax?.let { tax ->
                    OrderConfirmationContents().apply { isOtherFeesFlag = true; productName = context.getString(R.string.ordering_tax); productPrice = tax }
                }))
            }
            // the amounts as the order's processing response names them
            finalizeVendorProcessResponse = JSONObject(Gson().toJson(order)).put("tip_amount", order.tipAmount).toString()
            totalTax = order.totalTax
            tipAmount = order.tipAmount
            tippedOrder = order.tippedOrder
            creditCard = order.creditCard
            submitTimeStamp = order.submitTimestamp
            externalVendorOrderId = order.posOrderId
            eCommerceOrderIdentifier = order.identifier
            // Null when the order has no credit card. Otherwise it is a single payment line with
            // the card's operator, its last four digits and the chargeable final amount.
            customPaymentInfo = order.creditCard?.let { card ->
                arrayListOf(PaymentMethod().apply {
                    operatorName = card.operatorName
                    last4Digit = card.last4
                    priceInfo = order.chargeableFinalAmount
                })
            }
        }
    }
}

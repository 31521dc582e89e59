/*
 * Shows the wallet and acts on it. initializeUI prepares the wallet through WalletServicesManager,
 * then displayCardList builds category rows from lists cached on the VenueWalletManager singleton;
 * the adapter's clicks come back through the listener interfaces. Outside a cart, taps open
 * dialogs that call manager requests or open sub-screens through openScreen. In a cart, a tap goes
 * to pay, which either wraps a static notifier for a pre-authorization or calls submitOrder.
 * Results reach the caller through static notifiers on VenueWalletManager, which closeAfterPaying
 * clears; onDestroy tells them the wallet closed if nothing was paid.
 */
package com.alnovex.venuewallet.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.initv2.holder.PayWalletNotifier
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.WalletServicesManager
import com.alnovex.venuewallet.adapter.EcommerceExpandableListRecyclerAdapter
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryAdapterList
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder
import com.alnovex.venuewallet.adapter.EcommerceWalletViewHolder
import com.alnovex.venuewallet.external.googlepay.GPayMaster
import com.alnovex.venuewallet.external.googlepay.GPayPaymentData
import com.alnovex.venuewallet.external.googlepay.PaymentsUtil
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier
import com.alnovex.venuewallet.holder.PrepareWalletNotifier
import com.alnovex.venuewallet.holder.VenueWalletCardsListNotifier
import com.alnovex.venuewallet.model.BenefitCardData
import com.alnovex.venuewallet.model.EcomExternalCardResponse
import com.alnovex.venuewallet.model.EcomGiftStashDetails
import com.alnovex.venuewallet.model.EcomSpendHistoryResponse
import com.alnovex.venuewallet.model.EcommerceOfferingSharesResponse
import com.alnovex.venuewallet.model.EcommerceParentListItem
import com.alnovex.venuewallet.model.EcommerceSelectedEvent
import com.alnovex.venuewallet.model.EcommerceWalletCardsData
import com.alnovex.venuewallet.model.EcommerceWalletCategory
import com.alnovex.venuewallet.model.EmvPaymentRequest
import com.alnovex.venuewallet.model.PaymentCodeObject
import com.alnovex.venuewallet.model.QRCodeGenerateObject
import com.alnovex.venuewallet.model.QRCodeResponseData
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse
import com.alnovex.venuewallet.model.ordering.PayError
import com.alnovex.venuewallet.notifiers.EcomExternalBalanceNotifier
import com.alnovex.venuewallet.notifiers.EcomQRCodeGenerateNotifier
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier
import com.alnovex.venuewallet.notifiers.EcommerceOfferingSharesNotifier
import com.alnovex.venuewallet.notifiers.EcommerceSpendHistoryNotifier
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier
import com.alnovex.venuewallet.notifiers.EmWalletPaymentCodeNotifier
import com.alnovex.venuewallet.notifiers.GooglePayNotifier
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationData
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.alnovex.venuewallet.utils.EmWalletQrCodeView
import com.alnovex.venuewallet.utils.Utility
import com.google.android.gms.wallet.PaymentData
import com.google.gson.Gson
import com.venuetize.utils.logs.Logger
import org.json.JSONObject

/**
 * The wallet: its config and appearance, then the user's credit cards, stored-value cards, coupons
 * and benefits. A card can be made the default card, edited, removed or shown as a payment code; a
 * stored-value card also shows its spend history, its external balance and the gift cards on sale;
 * a benefit can be shared, and value transferred; a card is added and a promo card registered.
 * From a cart ("cart") a tapped card (or Google Pay) pays the order of the "paymentClass" argument
 * and the caller's notifier hears of it; "zeroDollar" submits the order with nothing to pay.
 *
 * Arguments: "from" ("wallet", "normal", "payandmanage", "cart" or "zeroDollar"), "paymentClass", "orderFlow",
 * "sponsorbarImage" and "appearanceId".
 */
class EcommerceWalletMainFragment : Fragment(), EcommerceTransferNotifier, EcommerceGooglePayNotifier,
    EcommerceCouponCardNotifier, EcommerceWalletCategoryViewHolder.onSplitClickListner,
    EcommerceWalletCategoryViewHolder.onBenefitsClickListener, EcommerceWalletViewHolder.CardlistItemClickListner,
    EmWalletPaymentCodeNotifier {

    var progressBar: ProgressBar? = null
    var recyclerView: RecyclerView? = null
    var ecomPromoCardLayout: LinearLayout? = null
    var promoFirstLayout: RelativeLayout? = null
    var promoSecondLayout: RelativeLayout? = null
    var promoEdit: EditText? = null
    var payWithCashLayout: RelativeLayout? = null
    var ecomDefaultCardLyt: RelativeLayout? = null
    var defaultCardNextLyt: RelativeLayout? = null
    var userExternalId: String? = null
    var userTierId: String? = null
    /**
     * True only for "from" == "cart". "zeroDollar" leaves it false, so the checks below that cover
     * both name it separately.
     */
    var cartFlag: Boolean = false
    /**
     * Split mode, toggled by onSplitClick. It is copied into every credit-card row and into the
     * category view holder's static flag.
     */
    var splitFlag: Boolean = false

    private var headerLayout: RelativeLayout? = null
    private var headerTitle: TextView? = null
    private var backFlag = 0
    /**
     * The chosen coupon ids. A single selection replaces the whole list; split selections add and
     * remove ids one at a time.
     */
    private var selectedCouponIds = ArrayList<String>()
    /**
     * The order being paid, from "paymentClass". Its ticket details decide in pay between a
     * pre-authorization and a direct submission.
     */
    private var paymentRequest: EmvPaymentRequest? = null
    /**
     * Set once an order is paid or handed to the confirmation screen. onDestroy reports a closed
     * wallet only while it is still false.
     */
    private var paid = false
    /**
     * The code view currently on screen. It is null when no payment-code dialog is open, and that
     * null is what stops timer renewals.
     */
    private var payCodeView: EmWalletQrCodeView? = null
    private var payCodeDialog: AlertDialog? = null
    /**
     * JSON of the card or coupon the code is for, kept so that each renewal asks for the same
     * code.
     */
    private var payCodeBody: String? = null
    /**
     * Read from the manager on every access, so it reflects config reloaded after a sub-screen
     * closes. It is null until the wallet has been prepared.
     */
    private val settings get() = VenueWalletManager.getInstance(requireActivity())!!.configrResponse?.configDict?.settings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ecom_wallet_main, container, false)
        cartFlag = arguments?.getString("from") == "cart"
        paymentRequest = arguments?.getSerializable("paymentClass") as EmvPaymentRequest?
        appearanceId = arguments?.getString("appearanceId")
        headerLayout = view.findViewById(R.id.ecom_wallet_header)
        headerTitle = view.findViewById(R.id.ecom_wallet_title)
        progressBar = view.findViewById(R.id.ecom_wallet_progress)
        recyclerView = view.findViewById(R.id.ecom_wallet_recycler)
        ecomPromoCardLayout = view.findViewById(R.id.ecom_promo_card_layout)
        promoFirstLayout = view.findViewById(R.id.ecom_promo_first_layout)
        promoSecondLayout = view.findViewById(R.id.ecom_promo_second_layout)
        promoEdit = view.findViewById(R.id.ecom_promo_edit)
        payWithCashLayout = view.findViewById(R.id.ecom_pay_with_cash_layout)
        ecomDefaultCardLyt = view.findViewById(R.id.ecom_default_card_layout)
        defaultCardNextLyt = view.findViewById(R.id.ecom_default_card_next_layout)
        recyclerView!!.layoutManager = LinearLayoutManager(requireActivity())
        // Only a cart shows the order total in the header, rounded to two decimals.
        if (cartFlag) headerTitle!!.text = getString(R.string.ecom_wallet_pay_total, EcommerceWalletUtility.roundTwoDecimals(orderTotal()))
        view.findViewById<View>(R.id.ecom_wallet_back).setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        promoFirstLayout!!.setOnClickListener {
            promoFirstLayout!!.visibility = View.GONE
            promoSecondLayout!!.visibility = View.VISIBLE
        }
        view.findViewById<Button>(R.id.ecom_promo_submit).setOnClickListener { registerPromoCard() }
        // In a cart hosted straight by an activity, sub-screens go to the parent manager, so this
        // listener watches that one; otherwise it watches the child manager. Once the watched back
        // stack is empty, configrResponse is cleared before initializeUI runs, so the held config
        // is not reused.
        val screens = if (parentFragment == null && cartFlag) parentFragmentManager else childFragmentManager
        screens.addOnBackStackChangedListener {
            // The activity check drops changes that arrive while the fragment is detached, where
            // requireActivity would throw.
            if (screens.backStackEntryCount == 0 && activity != null) {
                VenueWalletManager.getInstance(requireActivity())!!.configrResponse = null
                initializeUI()
            }
        }
        initializeUI()
        return view
    }

    /**
     * Loads the wallet (its config first, when none is held) and shows it; a zero-dollar order is
     * then submitted at once.
     */
    fun initializeUI() {
        progressBar!!.visibility = View.VISIBLE
        WalletServicesManager.getInstance(requireActivity().applicationContext)!!.callWalletAPI(object : PrepareWalletNotifier {
            override fun onWalletPrepareSuccess() {
                if (activity == null) return
                applyAppearance()
                // The promo entry shows only outside a cart and only with coupons on in settings;
                // a missing setting counts as off.
                ecomPromoCardLayout!!.visibility = if (!cartFlag && settings?.isCoupons == true) View.VISIBLE else View.GONE
                // A zero-dollar order skips the card list entirely: the order is submitted with no
                // card, and displayCardList is never called.
                if (arguments?.getString("from") == "zeroDollar") {
                    submitOrder(null)
                    return
                }
                // Readiness is checked only in a cart with Google Pay on. Its answer later
                // rebuilds the list, with or without the Google Pay row.
                if (cartFlag && settings?.digitalWallet?.isGooglePay == true) checkGooglePay()
                // The list is built before any Google Pay answer, using whatever
                // isGooglePayEnabled already holds on the shared manager.
                displayCardList(splitFlag)
            }

            override fun onWalletPrepareError() {
                if (activity == null) return
                progressBar!!.visibility = View.GONE
                showAlertDialog(getString(R.string.ecom_error_message), "")
            }

            // The error code is ignored; every prepare error shows the same message.
            override fun onWalletPrepareError(emkitErrorCode: EmkitErrorCode?) = onWalletPrepareError()
        })
    }

    /**
     * The header's colours from the appearance config.
     */
    private fun applyAppearance() {
        val appearance = EcomAppearanceConfigHandler(requireActivity())
        // Color.parseColor throws on text it cannot read as a colour. A null value leaves the
        // layout's own colour in place.
        appearance.getHeaderColor()?.let { headerLayout!!.setBackgroundColor(Color.parseColor(it)) }
        appearance.getTitleTextColor()?.let { headerTitle!!.setTextColor(Color.parseColor(it)) }
    }

    /**
     * Reloads the credit cards, then shows the list again.
     */
    fun callingCardsList() {
        progressBar!!.visibility = View.VISIBLE
        VenueWalletManager.getInstance(requireActivity())!!.getWalletCards(requireActivity(), object : VenueWalletCardsListNotifier {
            override fun onCardsListSuccess(cardsList: ArrayList<VenueWalletCardsData>?, traceIdMessage: String) {
                if (activity == null) return
                // The reloaded list replaces the cached one on the shared manager before the rows
                // are rebuilt from it.
                VenueWalletManager.getInstance(requireActivity())!!.mainCardsList = cardsList
                displayCardList(splitFlag)
            }

            override fun onCardsListFailure(traceIdMessage: String) {
                if (activity == null) return
                progressBar!!.visibility = View.GONE
                showAlertDialog(getString(R.string.ecom_error_message), traceIdMessage)
            }

            override fun getRefreshTokenFailure(response: String?, traceIdMessage: String) = onCardsListFailure(traceIdMessage)
        })
    }

    /**
     * The credit and debit cards (in split mode each with a check box) followed by the add-card
     * row, then the stored-value cards; outside a cart the coupons and benefits, in a cart Google
     * Pay when it can pay.
     */
    fun displayCardList(splitFlag: Boolean) {
        val manager = VenueWalletManager.getInstance(requireActivity())!!
        // With no config held on the manager, the method returns before hiding the spinner, and
        // the old list stays on screen.
        val config = manager.configrResponse ?: return
        progressBar!!.visibility = View.GONE
        // Split payments are offered only in a cart with the setting on. The adapter keeps this in
        // static state, so it is set again on every rebuild.
        EcommerceExpandableListRecyclerAdapter.setSplitEnable(cartFlag && config.configDict?.settings?.isSplitPayments == true)
        // Both the recycler adapter and the view holder keep static split state, so whichever
        // wallet builds its list last sets it for all.
        EcommerceWalletCategoryViewHolder.splitFlag = splitFlag
        val cards = ArrayList<VenueWalletCardsData>()
        // The cached card objects are changed in place, so their category and split fields stay
        // set on the manager's list.
        manager.mainCardsList?.forEach {
            it.categoryType = EcommerceWalletCategory.DEBIT_CREDIT_CARD
            it.isCreditCard = true
            it.isSplitFlag = splitFlag
            cards.add(it)
        }
        // The add-card row is always the last credit-card row, even with no cards. Its data object
        // carries nothing but its category.
        cards.add(VenueWalletCardsData().apply { categoryType = EcommerceWalletCategory.ADD_CARD })
        val title = config.configDict?.creditCards?.title ?: getString(R.string.ecom_wallet_cards_title)
        val categories = arrayListOf<EcommerceParentListItem>(EcommerceWalletCategory(title, EcommerceWalletCategory.DEBIT_CREDIT_CARD, cards))
        // Stored-value cards are left out in a cart. Outside one, each card is marked for its
        // category and gets a new wrapper whose isCurrentDate is true when it has no start date or
        // compareDate accepts that date.
        val svCards = if (cartFlag) emptyList() else manager.svCardList.orEmpty().map { card ->
            card.apply {
                categoryType = EcommerceWalletCategory.SV_CARDS
                cardSegrigationType = EcommerceWalletCategory.SV_CARDS
                isStopShimmer = true
                ecommerceWalletCardsData = EcommerceWalletCardsData().apply { isCurrentDate = card.startDate == null || EcommerceWalletUtility.compareDate(card.startDate) }
            }
        }
        // Empty sections are skipped, so a user without stored-value cards sees no stored-value
        // header.
        if (svCards.isNotEmpty()) {
            // The section's own type is ALL_CARDS, while its rows carry SV_CARDS.
            categories.add(EcommerceWalletCategory(config.configDict?.svCards?.title ?: getString(R.string.ecom_wallet_sv_title), EcommerceWalletCategory.ALL_CARDS, svCards))
        }
        if (!cartFlag) {
            val coupons = manager.benefitsCouponList.orEmpty().map { offeringRow(it, EcommerceWalletCategory.COUPONS_CARD) }
            if (coupons.isNotEmpty()) categories.add(EcommerceWalletCategory(getString(R.string.ecom_wallet_coupons_title), EcommerceWalletCategory.COUPONS_CARD, coupons))
            val benefits = manager.benefitsList.orEmpty().map { offeringRow(it, EcommerceWalletCategory.BENEFIT_CARD) }
            if (benefits.isNotEmpty()) {
                categories.add(EcommerceWalletCategory(config.configDict?.benefits?.title ?: getString(R.string.ecom_transfer_benefits), EcommerceWalletCategory.BENEFIT_CARD, benefits))
            }
        } else if (manager.isGooglePayEnabled) {
            val googlePay = VenueWalletCardsData().apply { categoryType = EcommerceWalletCategory.GOOGLE_PAY }
            categories.add(EcommerceWalletCategory("", EcommerceWalletCategory.GOOGLE_PAY, listOf(googlePay)))
        }
        // The adapter receives this fragment for several listener roles. Transfer is offered when
        // the manager's transferType is positive, and benefits follow the settings flag.
        val adapter = EcommerceWalletCategoryAdapterList(
            requireActivity(), categories, config, this, cartFlag, this, EcommerceExpandableListRecyclerAdapter.isSplitEnable(),
            manager.transferType > 0, this, this, config.configDict?.settings?.isBenefits == true
        )
        recyclerView!!.adapter = adapter
        // Every section starts expanded, and each rebuild expands them all again.
        adapter.expandAllParents()
        recyclerView!!.visibility = View.VISIBLE
    }

    /**
     * A benefit or coupon as a wallet row: its name, validity, and its balance or percent.
     */
    private fun offeringRow(benefit: BenefitCardData, category: Int) = VenueWalletCardsData().apply {
        // The id becomes a string on both objects; a null id gives the text "null".
        id = "" + benefit.id
        categoryType = category
        expiryDate = benefit.expDate
        // Only a percent discount sets cardBalance, so 15 gives "15%"; otherwise the field stays
        // null.
        cardBalance = benefit.percentDiscountAmount?.let { "$it%" }
        ecommerceWalletCardsData = EcommerceWalletCardsData().apply {
            id = "" + benefit.id
            cardOfferName = benefit.name
            balance = benefit.balance
            discountType = "" + benefit.discountType
            startDate = benefit.startDate
            benefitValidation = "Exp " + EcommerceWalletUtility.changeDate(benefit.expDate, "MM/dd/yy")
            // Like the stored-value cards, an offering without a start date counts as current.
            isCurrentDate = benefit.startDate == null || EcommerceWalletUtility.compareDate(benefit.startDate)
        }
    }

    /**
     * A tapped credit card pays the cart, or can be made the default card, removed, edited or
     * shown as a payment code.
     */
    override fun onCardSelectItemClick(position: Int, fragment: Fragment, ecomWalletCardsData: VenueWalletCardsData) {
        // Taps are ignored in split mode and on rows without an id, such as the add-card row,
        // which is built without one.
        if (splitFlag || ecomWalletCardsData.id == null) return
        if (cartFlag) {
            pay(ecomWalletCardsData)
            return
        }
        val cardId = ecomWalletCardsData.id!!
        val manager = VenueWalletManager.getInstance(requireActivity())!!
        // Actions are matched by their shown text. Edit appears only when settings allow it, and
        // the payment code, handled by the else branch, is always last.
        val actions = arrayListOf(getString(R.string.ecom_wallet_make_default), getString(R.string.ecom_wallet_remove_card))
        if (settings?.isEditCard == true) actions.add(getString(R.string.ecom_wallet_edit_card))
        actions.add(getString(R.string.ecom_wallet_pay_code))
        AlertDialog.Builder(requireActivity())
            .setTitle((ecomWalletCardsData.cardName ?: "") + " " + (ecomWalletCardsData.cardBalance ?: ""))
            .setItems(actions.toTypedArray()) { _, which ->
                when (actions[which]) {
                    getString(R.string.ecom_wallet_make_default) -> {
                        progressBar!!.visibility = View.VISIBLE
                        // Success reloads the cards from the server through callingCardsList
                        // rather than changing the cached list, and that reload hides the spinner.
                        manager.setWalletDefaultCreditCard(requireActivity(), cardId, DefaultCardResultNotifier())
                    }
                    getString(R.string.ecom_wallet_remove_card) -> {
                        progressBar!!.visibility = View.VISIBLE
                        manager.getWalletDeleteCard(requireActivity(), cardId, AddCardResultNotifier(this))
                    }
                    // The edit form gets only the tapped card and none of the processor arguments.
                    // The same card goes to openScreen for the reload listener.
                    getString(R.string.ecom_wallet_edit_card) -> openScreen(EcommerceWalletAddFragment().apply {
                        arguments = Bundle().apply { putSerializable("card", ecomWalletCardsData) }
                    }, ecomWalletCardsData)
                    else -> showPayCode(QRCodeGenerateObject().apply { creditCard = cardId })
                }
            }.show()
    }

    private inner class DefaultCardResultNotifier : EcommerceWalletSetDefaultCardNotifier {
        override fun onDefaultCardSuccess(response: String?, traceIdMessage: String?) {
            // A detached fragment skips the reload; the server-side default has still changed.
            if (activity != null) callingCardsList()
        }

        override fun onDefaultCardFailure(traceIdMessage: String?) {
            if (activity == null) return
            progressBar!!.visibility = View.GONE
            showAlertDialog(getString(R.string.ecom_error_message), traceIdMessage ?: "")
        }

        /**
         * A refresh-token failure is treated as a failed default change.
         */
        override fun getRefreshTokenFailure(response: String?, traceIdMessage: String?) = onDefaultCardFailure(traceIdMessage)
    }

    /**
     * Sub-screens go over the wallet, and coming back the wallet reloads: in the wallet's own
     * activity they share its fragment manager (OpenTipScreenBackStackListener reloads; in a cart,
     * which has no promo card, the listener set in onCreateView does); in a navigation host (the
     * app's Emkit host) they go in the wallet's overlay.
     */
    private fun openScreen(fragment: Fragment?, card: VenueWalletCardsData?) {
        // A null parent fragment means this wallet was added straight to an activity's manager.
        val inActivity = parentFragment == null
        val fm = if (inActivity) parentFragmentManager else childFragmentManager
        // In an activity, the sub-screen is added over the wallet in the wallet's own container;
        // in a host fragment, it goes in the overlay view. Both need this fragment's view to
        // exist.
        val container: ViewGroup = if (inActivity) requireView().parent as ViewGroup else requireView().findViewById(R.id.ecom_wallet_overlay)
        if (inActivity) fm.addOnBackStackChangedListener(OpenTipScreenBackStackListener(fm, this, card))
        // A null fragment means the add-card form, which performAddCard builds and places with the
        // same manager and container.
        if (fragment == null) VenueWalletManager.getInstance(requireActivity())!!.performAddCard(fm, container)
        else fm.beginTransaction().add(container.id, fragment).addToBackStack(null).commit()
    }

    /**
     * The add-card row opens the add-card form; a stored-value card in a cart pays like a credit
     * card.
     */
    override fun onCardListItemClick(ecomWalletCardsData: VenueWalletCardsData) {
        if (ecomWalletCardsData.categoryType == EcommerceWalletCategory.ADD_CARD) {
            openScreen(null, null)
        } else {
            // Other rows are only logged.
            Logger.d(TAG, "Card ${ecomWalletCardsData.id} tapped")
        }
    }

    /**
     * A benefit can be shared with someone, by e-mail.
     */
    override fun onCardListItemClick(offeringBalance: EcommerceWalletCardsData) {
        val email = EditText(requireActivity()).apply { hint = getString(R.string.ecom_wallet_email_hint) }
        AlertDialog.Builder(requireActivity()).setTitle(getString(R.string.ecom_wallet_share, offeringBalance.cardOfferName)).setView(email)
            .setPositiveButton(R.string.ecom_wallet_share_button) { _, _ ->
                progressBar!!.visibility = View.VISIBLE
                // The offering id is sent as a number; an id that is not numeric makes toInt
                // throw, and a null id sends no offering value.
                val body = JSONObject().put("offering", offeringBalance.id?.toInt()).put("email", email.text.toString().trim())
                VenueWalletManager.getInstance(requireActivity())!!.offeringShares(body.toString(), object : EcommerceOfferingSharesNotifier {
                    override fun onOfferingSharesSuccess(response: ArrayList<EcommerceOfferingSharesResponse>, traceIdMessage: String) {
                        if (activity == null) return
                        progressBar!!.visibility = View.GONE
                        showAlertDialog(getString(R.string.ecom_wallet_shared), "")
                    }

                    // The code is not used; the server's message is shown with the trace id.
                    override fun onOfferingSharesFailure(errorMessage: String, code: Int, traceIdMessage: String) {
                        progressBar!!.visibility = View.GONE
                        showAlertDialog(errorMessage, traceIdMessage)
                    }
                })
            }.setNegativeButton(R.string.venue_wallet_cancel_txt, null).show()
    }

    override fun onCardListItemSecondaryClick(ecomWalletCardsData: VenueWalletCardsData, offeringBalance: EcommerceWalletCardsData?) {
        // The secondary action pays with the card. Without a ticket order this falls to
        // submitOrder, whatever the cart state.
        pay(ecomWalletCardsData)
    }

    /**
     * A coupon shows its payment code. A stored-value card shows its payment code, its spend
     * history, its external balance or the gift cards on sale.
     */
    override fun eGiftCardListItemClick(ecomWalletCardsData: VenueWalletCardsData) {
        // Rows without an id do nothing.
        val cardId = ecomWalletCardsData.id ?: return
        if (ecomWalletCardsData.categoryType == EcommerceWalletCategory.COUPONS_CARD) {
            // A coupon goes straight to its payment code, with no menu.
            showPayCode(QRCodeGenerateObject().apply { coupons = arrayOf(cardId) })
            return
        }
        val actions = arrayListOf(getString(R.string.ecom_wallet_pay_code), getString(R.string.spend_details_title))
        // The payment code and spend history are always offered. Balance needs an external id, and
        // gift cards need the card's purchase flag; the else branch handles the gift cards.
        if (!ecomWalletCardsData.externalId.isNullOrBlank()) actions.add(getString(R.string.ecom_wallet_balance))
        if (ecomWalletCardsData.isAvailableForSvProductPurchase) actions.add(getString(R.string.ecom_wallet_gift_cards))
        AlertDialog.Builder(requireActivity()).setTitle(ecomWalletCardsData.cardName).setItems(actions.toTypedArray()) { _, which ->
            when (actions[which]) {
                getString(R.string.ecom_wallet_pay_code) -> showPayCode(QRCodeGenerateObject().apply { svCards = arrayOf(cardId) })
                getString(R.string.spend_details_title) -> showSpendHistory(ecomWalletCardsData)
                getString(R.string.ecom_wallet_balance) -> showExternalBalance(ecomWalletCardsData)
                else -> VenueWalletManager.getInstance(requireActivity())!!.getGiftCards(getString(R.string.ecom_wallet_gift_cards))
            }
        }.show()
    }

    /**
     * The card's spend history, newest first, on the spend screen.
     */
    private fun showSpendHistory(card: VenueWalletCardsData) {
        progressBar!!.visibility = View.VISIBLE
        VenueWalletManager.getInstance(requireActivity())!!.spendingHistory(card.id, object : EcommerceSpendHistoryNotifier {
            override fun onSpendHistorySuccess(ecomPWAWalletData: ArrayList<EcomSpendHistoryResponse>, traceIdMessage: String) {
                if (activity == null) return
                progressBar!!.visibility = View.GONE
                // getHistoryResponse supplies the holder, whose items are replaced by the fetched
                // rows. The card id goes in both "cardId" and "svcardId".
                val history = getHistoryResponse().apply { items = ecomPWAWalletData }
                // The spend screen opens in its own activity, which shows EcomSpendFragment
                // because "walletHistory" is present.
                startActivity(Intent(requireActivity(), EcommerceEntryPointActivity::class.java)
                    .putExtra("walletHistory", history).putExtra("cardId", card.id).putExtra("svcardId", card.id).putExtra("MemberName", card.cardName))
            }

            override fun onSpendHistoryFailure(errorMessage: String, traceIdMessage: String) {
                if (activity == null) return
                progressBar!!.visibility = View.GONE
                showAlertDialog(errorMessage, traceIdMessage)
            }
        })
    }

    /**
     * An external card's balance, from its program, is shown on its row.
     */
    private fun showExternalBalance(card: VenueWalletCardsData) {
        progressBar!!.visibility = View.VISIBLE
        VenueWalletManager.getInstance(requireActivity())!!.getExternalBalance(card.id, object : EcomExternalBalanceNotifier {
            override fun onBalanceSuccess(ecomExternalCardResponse: EcomExternalCardResponse, traceIdMessage: String) {
                if (activity == null) return
                // The balance is written onto the cached card object, so the rebuilt list shows
                // it, and displayCardList hides the spinner.
                card.balance = ecomExternalCardResponse.balance
                displayCardList(splitFlag)
            }

            override fun onBalanceFailure(traceIdMessage: String?) {
                if (activity == null) return
                progressBar!!.visibility = View.GONE
                showAlertDialog(getString(R.string.ecom_error_message), traceIdMessage ?: "")
            }
        })
    }

    override fun eGiftStashCardListItemClick(giftStash: EcomGiftStashDetails) {
        Logger.d(TAG, "Gift card for ${giftStash.recipientEmail} tapped")
    }

    override fun selectedCouponCard(cardID: String?, cardToken: String?, ecomWalletCardsData: VenueWalletCardsData?) {
        // A null id keeps the previous selection; otherwise the selection becomes this one id.
        selectedCouponIds = arrayListOf(cardID ?: return)
    }

    override fun selectedSplitCouponCard(cardID: String?, isSelected: Boolean, ecomWalletCardsData: VenueWalletCardsData?) {
        if (cardID == null) return
        // Selecting an id twice adds it twice, and remove drops only one copy.
        if (isSelected) selectedCouponIds.add(cardID) else selectedCouponIds.remove(cardID)
    }

    override fun onSplitClick(isSplit: Boolean) {
        splitFlag = isSplit
        // The rebuild copies the new mode into every card row and the view holder's static flag.
        displayCardList(splitFlag)
    }

    /**
     * Transferring a discount or benefits starts from the events they can be used at.
     */
    override fun onTransferClick() {
        progressBar!!.visibility = View.VISIBLE
        // The events answer goes to EventsListResultNotifier, which receives this fragment.
        VenueWalletManager.getInstance(requireActivity())!!.getEventsList(EventsListResultNotifier(this))
    }

    override fun onBenefitsClick() = onTransferClick()

    override fun onExpandClick(isExpand: Boolean) {
        // The list is rebuilt whatever isExpand is, and the rebuild expands every section again.
        displayCardList(splitFlag)
    }

    /**
     * Opens the transfer screen for the event; with no event there is nothing to transfer to.
     */
    fun displayTransferBenefits(selectedEvent: EcommerceSelectedEvent?) {
        // The spinner shown by onTransferClick is hidden before either outcome.
        progressBar!!.visibility = View.GONE
        if (selectedEvent == null) {
            showAlertDialog(getString(R.string.ecom_error_message), "")
            return
        }
        openScreen(EcommerceTransferBenefitsFragment().apply { arguments = Bundle().apply { putSerializable("selectedEvent", selectedEvent) } }, null)
    }

    private fun registerPromoCard() {
        val code = promoEdit!!.text.toString().trim()
        // An empty code sends nothing and shows nothing.
        if (code.isEmpty()) return
        progressBar!!.visibility = View.VISIBLE
        VenueWalletManager.getInstance(requireActivity())!!
            .registerExternalCard(PROMO_SOURCE, JSONObject().put("code", code).toString(), PromoCardRegisterNotifier(this))
    }

    // ---- payment code ----

    /**
     * A payment code for the chosen card or coupon, renewed each time its timer runs out.
     */
    private fun showPayCode(body: QRCodeGenerateObject) {
        // The timer length is set on the shared utility before each new code; with no setting it
        // is -1.
        EcommerceWalletUtility.getInstance(requireActivity())!!.qrCodeTimerTime = settings?.qrCodeTimerTime ?: -1
        payCodeBody = Gson().toJson(body)
        generatePayCode()
    }

    private fun generatePayCode() {
        progressBar!!.visibility = View.VISIBLE
        // A renewal answers the dialog it was asked for, which may have closed since.
        val shown = payCodeView
        VenueWalletManager.getInstance(requireActivity())!!.eCommerceQRCodeGenerate(null, payCodeBody, object : EcomQRCodeGenerateNotifier {
            override fun onQRCodeSuccess(response: QRCodeResponseData, traceIdMessage: String) {
                if (activity == null) return
                progressBar!!.visibility = View.GONE
                // For a first code, shown and payCodeView are both null, so the check passes and
                // the dialog is created. If that dialog closed or a new one opened since the
                // request, the answer is dropped.
                if (shown != payCodeView) return
                // The dialog is built only on the first answer; renewals reuse the view and only
                // refresh its code.
                val view = payCodeView ?: EmWalletQrCodeView(requireActivity(), this@EcommerceWalletMainFragment).also { codeView ->
                    payCodeView = codeView
                    payCodeDialog = AlertDialog.Builder(requireActivity()).setView(codeView).setOnDismissListener {
                        // Closing the dialog stops the timer and clears payCodeView, and that is
                        // what ends the renewals from onTimerFinished.
                        codeView.stopPaymentCodeTimer()
                        payCodeView = null
                    }.show()
                }
                view.initiatePaymentCodeView(PaymentCodeObject().apply {
                    // A success without a code throws here, at response.code!!.
                    lookupCode = response.code!!
                    codeType = "QR"
                    isTimerFlag = settings?.isQrCodeTimer == true
                }, settings?.isQrCodeMask == true)
                view.refreshQrCode()
            }

            override fun onQRCodeFailure(errorMessage: String, traceIdMessage: String) {
                if (activity == null) return
                progressBar!!.visibility = View.GONE
                if (shown != payCodeView) return
                // A failed renewal closes the open dialog, and its dismiss listener stops the
                // timer before the error shows.
                payCodeDialog?.dismiss()
                showAlertDialog(errorMessage, traceIdMessage)
            }
        })
    }

    /**
     * The code stays usable until its timer ends.
     */
    override fun onTimerAboutToBeFinished() {}

    override fun onTimerFinished() {
        // A new code is fetched only while the dialog is up and the fragment attached.
        if (payCodeView != null && activity != null) generatePayCode()
    }

    // ---- paying a cart ----

    private fun orderTotal() = EcommerceWalletUtility.orderTotal(paymentRequest)

    /**
     * A ticket order is pre-authorized on the card for a PayWalletNotifier (whose caller then
     * commits it) or an EcommerceWalletPayNotifier; any other order is submitted, paid by the card.
     */
    private fun pay(card: VenueWalletCardsData) {
        val manager = VenueWalletManager.getInstance(requireActivity())!!
        progressBar!!.visibility = View.VISIBLE
        // A ticket order is pre-authorized when a PayWalletNotifier is registered. The caller's
        // notifier is wrapped by delegation, so only the two pre-auth callbacks are intercepted
        // and every other call passes straight through.
        if (paymentRequest?.emvTicketDetails != null && VenueWalletManager.payChargeNotifier != null) {
            val caller = VenueWalletManager.payChargeNotifier!!
            // The wrapper takes the static slot while the request runs. On either outcome it puts
            // the caller back before the caller hears the result.
            VenueWalletManager.payChargeNotifier = object : PayWalletNotifier by caller {
                override fun onPreAuthSuccess(transactionId: String, HMacToken: String, paymentToken: String) {
                    VenueWalletManager.payChargeNotifier = caller
                    caller.onPreAuthSuccess(transactionId, HMacToken, paymentToken)
                    // closeAfterPaying clears the other two notifiers, not payChargeNotifier,
                    // which was restored just above.
                    closeAfterPaying()
                }

                override fun onPreAuthFailure() {
                    VenueWalletManager.payChargeNotifier = caller
                    progressBar?.visibility = View.GONE
                    caller.onPreAuthFailure()
                }
            }
            manager.getPreAuthOrder(requireActivity(), card.id)
        } else if (paymentRequest?.emvTicketDetails != null && VenueWalletManager.walletPayNotifier != null) {
            val caller = VenueWalletManager.walletPayNotifier!!
            VenueWalletManager.walletPayNotifier = object : EcommerceWalletPayNotifier by caller {
                override fun onPaySuccess(payCheckoutResponse: PayCheckoutResponse) {
                    // Unlike the pre-auth wrapper, success leaves this wrapper in place, and
                    // closeAfterPaying then sets walletPayNotifier to null.
                    caller.onPaySuccess(payCheckoutResponse)
                    closeAfterPaying()
                }

                override fun onPayFailure() {
                    VenueWalletManager.walletPayNotifier = caller
                    progressBar?.visibility = View.GONE
                    caller.onPayFailure()
                }
            }
            manager.getTicketPreAuthOrder(requireActivity(), card.id, HashMap(), paymentRequest)
        } else {
            // Any other order, or none, is submitted with the card as an object holding only its
            // id.
            submitOrder(JSONObject().put("id", card.id))
        }
    }

    /**
     * Submits the cart's order, paid by the given card (or Google Pay), or with nothing to pay.
     */
    private fun submitOrder(creditCard: JSONObject?, digitalWallet: JSONObject? = null) {
        progressBar!!.visibility = View.VISIBLE
        val custom = paymentRequest?.appCustomData
        // The tip is always 0.0 here; the amount is the order total rounded to two decimals.
        val body = JSONObject().put("tip", 0.0).put("amount", EcommerceWalletUtility.roundTwoDecimals(orderTotal()))
        creditCard?.let { body.put("creditCard", it) }
        digitalWallet?.let { body.put("digitalWallet", it) }
        // The cart and location ids come from appCustomData when it has them, and otherwise from
        // emvOrderDetails' cartID and placeId.
        VenueWalletManager.getInstance(requireActivity())!!.checkoutOrderPay(
            custom?.cartId ?: paymentRequest?.emvOrderDetails?.cartID, custom?.locationId ?: paymentRequest?.emvOrderDetails?.placeId,
            body.toString(), OrderResult()
        )
    }

    /**
     * The submitted order's result goes to the caller's notifier; with tips on, the order's
     * confirmation then offers a tip.
     */
    private inner class OrderResult : EcommerceWalletAuthorizePayNotifier {
        /**
         * Decided once, when OrderResult is created. Results go to walletAuthorizePayNotifier
         * unless the flow is "external" or that notifier is unset; in those cases
         * walletPayNotifier gets them.
         */
        private val internal = arguments?.getString("orderFlow") != "external" && VenueWalletManager.walletAuthorizePayNotifier != null

        override fun onPaySuccess(payCheckoutResponse: String?, traceIdMessage: String?) {
            // The caller hears the result first, even when the fragment has since detached.
            if (internal) VenueWalletManager.walletAuthorizePayNotifier?.onPaySuccess(payCheckoutResponse, traceIdMessage)
            else VenueWalletManager.walletPayNotifier?.onPaySuccess(Gson().fromJson(payCheckoutResponse, PayCheckoutResponse::class.java))
            if (activity == null) return
            val tips = settings?.isTips == true
            // Only a "cart" order with tips on gets the confirmation screen. paid is set before it
            // opens, so leaving that screen does not report a closed wallet.
            if (tips && arguments?.getString("from") == "cart") {
                paid = true
                progressBar!!.visibility = View.GONE
                val order = Gson().fromJson(payCheckoutResponse, OrderConfirmationData::class.java)
                // The confirmation shows the rounded order total as the amount charged, in place
                // of whatever the reply held.
                order.amountCharged = EcommerceWalletUtility.roundTwoDecimals(orderTotal())
                openScreen(EcommerceConfirmationFragment().apply { arguments = Bundle().apply { putSerializable("orderConfirmationData", order) } }, null)
            } else {
                closeAfterPaying()
            }
        }

        override fun onPayFailure(errorMessage: String?, traceIdMessage: String?) {
            if (internal) VenueWalletManager.walletAuthorizePayNotifier?.onPayFailure(errorMessage, traceIdMessage)
            else VenueWalletManager.walletPayNotifier?.onPayFailure()
            if (activity == null) return
            progressBar!!.visibility = View.GONE
            // A null message falls back to the generic payment failure text.
            showAlertDialog(errorMessage ?: getString(R.string.emwallet_payment_failure_message), traceIdMessage ?: "")
        }

        override fun onAuthorizeError(errorMessage: PayError?, traceIdMessage: String?) {
            if (internal) VenueWalletManager.walletAuthorizePayNotifier?.onAuthorizeError(errorMessage, traceIdMessage)
            else errorMessage?.let { VenueWalletManager.walletPayNotifier?.onAuthorizeError(it) }
        }

        override fun onWalletClosed(type: Int, traceIdMessage: String?) {}
    }

    /**
     * The payment is done: the wallet forgets its caller and closes.
     */
    private fun closeAfterPaying() {
        paid = true
        // The notifiers are static, so clearing them keeps any later callback from reaching this
        // order's caller.
        VenueWalletManager.walletPayNotifier = null
        VenueWalletManager.walletAuthorizePayNotifier = null
        activity?.finish()
    }

    /**
     * A cart left without paying tells its caller that the wallet closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Stops the code timer so it cannot fire after the fragment is gone.
        payCodeView?.stopPaymentCodeTimer()
        // Reported only when the activity itself is finishing, so a rotation or a fragment removed
        // from a live activity reports nothing. A zero-dollar order counts as a cart here.
        if ((cartFlag || arguments?.getString("from") == "zeroDollar") && !paid && activity?.isFinishing == true) {
            VenueWalletManager.walletAuthorizePayNotifier?.onWalletClosed(0, "")
            VenueWalletManager.walletPayNotifier?.onWalletClosed(0)
        }
    }

    // ---- Google Pay ----

    /** The Google Pay client whose readiness check shows the Google Pay row; it also takes the payment. */
    private var gPay: GPayMaster? = null

    private fun checkGooglePay() {
        // The application context is stored on the manager, not the activity, before the client is
        // created.
        VenueWalletManager.paymentConfig = requireActivity().applicationContext
        gPay = GPayMaster.getInstance(requireActivity(), object : GooglePayNotifier {
            override fun onGooglePayAvailableNotifier(isAvailble: Boolean) {
                if (activity == null) return
                // The answer is stored on the shared manager and the list rebuilt, which adds or
                // leaves out the Google Pay row.
                VenueWalletManager.getInstance(requireActivity())!!.isGooglePayEnabled = isAvailble
                displayCardList(splitFlag)
            }
        })
    }

    override fun onGooglePayClick() {
        (gPay ?: GPayMaster.getInstance(requireActivity(), object : GooglePayNotifier {
            override fun onGooglePayAvailableNotifier(isAvailble: Boolean) {}
        })).requestPayment(GPayPaymentData().apply {
            // The cart and order ids fall back to empty values when the request lacks them; the
            // total comes from the same orderTotal as the header.
            cartId = paymentRequest?.appCustomData?.cartId ?: paymentRequest?.emvOrderDetails?.cartID ?: ""
            orderIdentifier = paymentRequest?.emvOrderDetails?.orderID ?: ""
            payTotal = orderTotal()
        })
    }

    /**
     * Google Pay's answer (GPayMaster.LOAD_PAYMENT_DATA_REQUEST_CODE): its card pays the order.
     */
    fun onGooglePayResult(resultCode: Int, data: Intent?) {
        // A cancelled or failed sheet, or missing data, shows the generic payment failure and
        // submits nothing.
        val paymentData = if (resultCode == Activity.RESULT_OK && data != null) PaymentData.getFromIntent(data) else null
        if (paymentData == null) {
            showAlertDialog(getString(R.string.emwallet_payment_failure_message), "")
            return
        }
        // Google Pay replaces the card: submitOrder gets no creditCard, and a digitalWallet object
        // with the card operator and the payment token.
        submitOrder(null, JSONObject().put("type", "googlePay").put("operator", PaymentsUtil.getCardOperator(paymentData)).put("token", paymentData.paymentMethodToken?.token))
    }

    /**
     * 1 once a screen opened from the wallet has been left again, 0 when none is left open.
     */
    fun setBackFlag(flag: Int) {
        backFlag = flag
    }

    fun showAlertDialog(message: String, traceIdMessage: String) {
        // Every dialog here goes through this; it passes activity, which is null once the fragment
        // has detached.
        Utility.showAlertDialog(activity, message, traceIdMessage, 0)
    }

    companion object {
        private const val TAG = "EcommerceWalletMain"
        /**
         * The source name under which promo codes are registered as external cards.
         */
        private const val PROMO_SOURCE = "promo"

        /**
         * The appearance (by name) the wallet shows; null for "Default".
         */
        var appearanceId: String? = null
    }
}

package com.alnovex.venuewallet.fragments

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
import com.alnovex.initv2.model.EmkitErrorCode
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.WalletServicesManager
import com.alnovex.venuewallet.adapter.EcommerceExpandableListRecyclerAdapter
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryAdapterList
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder
import com.alnovex.venuewallet.adapter.EcommerceWalletViewHolder
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier
import com.alnovex.venuewallet.holder.PrepareWalletNotifier
import com.alnovex.venuewallet.holder.VenueWalletCardsListNotifier
import com.alnovex.venuewallet.model.EcomGiftStashDetails
import com.alnovex.venuewallet.model.EcommerceParentListItem
import com.alnovex.venuewallet.model.EcommerceSelectedEvent
import com.alnovex.venuewallet.model.EcommerceWalletCardsData
import com.alnovex.venuewallet.model.EcommerceWalletCategory
import com.alnovex.venuewallet.model.VenueWalletCardsData
import com.alnovex.venuewallet.notifiers.EcommerceCouponCardNotifier
import com.alnovex.venuewallet.notifiers.EcommerceGooglePayNotifier
import com.alnovex.venuewallet.notifiers.EcommerceTransferNotifier
import com.alnovex.venuewallet.utils.EcomAppearanceConfigHandler
import com.alnovex.venuewallet.utils.Utility
import com.venuetize.utils.logs.Logger
import org.json.JSONObject

/**
 * The wallet: its config and appearance, then the user's cards grouped by category. A card can be
 * made the default card or removed; a promo card can be registered.
 *
 * Arguments: "from" ("wallet", "normal", "cart" or "zeroDollar"), "sponsorbarImage" and
 * "appearanceId".
 */
class EcommerceWalletMainFragment : Fragment(), EcommerceTransferNotifier, EcommerceGooglePayNotifier,
    EcommerceCouponCardNotifier, EcommerceWalletCategoryViewHolder.onSplitClickListner,
    EcommerceWalletCategoryViewHolder.onBenefitsClickListener, EcommerceWalletViewHolder.CardlistItemClickListner {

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
    var cartFlag: Boolean = false
    var splitFlag: Boolean = false

    private var headerLayout: RelativeLayout? = null
    private var headerTitle: TextView? = null
    private var backFlag = 0
    private var selectedCouponIds = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ecom_wallet_main, container, false)
        cartFlag = arguments?.getString("from") == "cart"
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
        view.findViewById<View>(R.id.ecom_wallet_back).setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        promoFirstLayout!!.setOnClickListener {
            promoFirstLayout!!.visibility = View.GONE
            promoSecondLayout!!.visibility = View.VISIBLE
        }
        view.findViewById<Button>(R.id.ecom_promo_submit).setOnClickListener { registerPromoCard() }
        initializeUI()
        return view
    }

    /**
     * Loads the wallet (its config first, when none is held) and shows it.
     */
    fun initializeUI() {
        progressBar!!.visibility = View.VISIBLE
        WalletServicesManager.getInstance(requireActivity().applicationContext)!!.callWalletAPI(object : PrepareWalletNotifier {
            override fun onWalletPrepareSuccess() {
                if (activity == null) return
                applyAppearance()
                val settings = VenueWalletManager.getInstance(requireActivity())!!.configrResponse?.configDict?.settings
                ecomPromoCardLayout!!.visibility = if (!cartFlag && settings != null && settings.isCoupons) View.VISIBLE else View.GONE
                displayCardList(splitFlag)
            }

            override fun onWalletPrepareError() {
                if (activity == null) return
                progressBar!!.visibility = View.GONE
                showAlertDialog(getString(R.string.ecom_error_message), "")
            }

            override fun onWalletPrepareError(emkitErrorCode: EmkitErrorCode?) = onWalletPrepareError()
        })
    }

    /**
     * The header's colours from the appearance config.
     */
    private fun applyAppearance() {
        val appearance = EcomAppearanceConfigHandler(requireActivity())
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
     * The credit and debit cards, followed by the add-card row. In split mode each card has a check
     * box.
     */
    fun displayCardList(splitFlag: Boolean) {
        val manager = VenueWalletManager.getInstance(requireActivity())!!
        val config = manager.configrResponse ?: return
        progressBar!!.visibility = View.GONE
        EcommerceExpandableListRecyclerAdapter.setSplitEnable(cartFlag && config.configDict?.settings?.isSplitPayments == true)
        EcommerceWalletCategoryViewHolder.splitFlag = splitFlag
        val cards = ArrayList<VenueWalletCardsData>()
        manager.mainCardsList?.forEach {
            it.categoryType = EcommerceWalletCategory.DEBIT_CREDIT_CARD
            it.isCreditCard = true
            it.isSplitFlag = splitFlag
            cards.add(it)
        }
        cards.add(VenueWalletCardsData().apply { categoryType = EcommerceWalletCategory.ADD_CARD })
        val title = config.configDict?.creditCards?.title ?: getString(R.string.ecom_wallet_cards_title)
        val categories = arrayListOf<EcommerceParentListItem>(EcommerceWalletCategory(title, EcommerceWalletCategory.DEBIT_CREDIT_CARD, cards))
        val adapter = EcommerceWalletCategoryAdapterList(
            requireActivity(), categories, config, this, cartFlag, this, EcommerceExpandableListRecyclerAdapter.isSplitEnable(),
            manager.transferType > 0, this, this, config.configDict?.settings?.isBenefits == true
        )
        recyclerView!!.adapter = adapter
        adapter.expandAllParents()
        recyclerView!!.visibility = View.VISIBLE
    }

    /**
     * A tapped credit card can be made the default card or removed.
     */
    override fun onCardSelectItemClick(position: Int, fragment: Fragment, ecomWalletCardsData: VenueWalletCardsData) {
        if (splitFlag || ecomWalletCardsData.id == null) return
        val cardId = ecomWalletCardsData.id!!
        AlertDialog.Builder(requireActivity())
            .setTitle((ecomWalletCardsData.cardName ?: "") + " " + (ecomWalletCardsData.cardBalance ?: ""))
            .setItems(arrayOf(getString(R.string.ecom_wallet_make_default), getString(R.string.ecom_wallet_remove_card))) { _, which ->
                progressBar!!.visibility = View.VISIBLE
                val manager = VenueWalletManager.getInstance(requireActivity())!!
                if (which == 0) manager.setWalletDefaultCreditCard(requireActivity(), cardId, DefaultCardResultNotifier())
                else manager.getWalletDeleteCard(requireActivity(), cardId, AddCardResultNotifier(this))
            }.show()
    }

    private inner class DefaultCardResultNotifier : EcommerceWalletSetDefaultCardNotifier {
        override fun onDefaultCardSuccess(response: String?, traceIdMessage: String?) {
            if (activity != null) callingCardsList()
        }

        override fun onDefaultCardFailure(traceIdMessage: String?) {
            if (activity == null) return
            progressBar!!.visibility = View.GONE
            showAlertDialog(getString(R.string.ecom_error_message), traceIdMessage ?: "")
        }

        override fun getRefreshTokenFailure(response: String?, traceIdMessage: String?) = onDefaultCardFailure(traceIdMessage)
    }

    override fun onCardListItemClick(ecomWalletCardsData: VenueWalletCardsData) {
        Logger.d(TAG, "Card ${ecomWalletCardsData.id} tapped")
    }

    override fun onCardListItemClick(offeringBalance: EcommerceWalletCardsData) {
        Logger.d(TAG, "Offering ${offeringBalance.id} tapped")
    }

    override fun onCardListItemSecondaryClick(ecomWalletCardsData: VenueWalletCardsData, offeringBalance: EcommerceWalletCardsData?) {
        onCardListItemClick(ecomWalletCardsData)
    }

    override fun eGiftCardListItemClick(ecomWalletCardsData: VenueWalletCardsData) {
        onCardListItemClick(ecomWalletCardsData)
    }

    override fun eGiftStashCardListItemClick(giftStash: EcomGiftStashDetails) {
        Logger.d(TAG, "Gift card for ${giftStash.recipientEmail} tapped")
    }

    override fun selectedCouponCard(cardID: String?, cardToken: String?, ecomWalletCardsData: VenueWalletCardsData?) {
        selectedCouponIds = arrayListOf(cardID ?: return)
    }

    override fun selectedSplitCouponCard(cardID: String?, isSelected: Boolean, ecomWalletCardsData: VenueWalletCardsData?) {
        if (cardID == null) return
        if (isSelected) selectedCouponIds.add(cardID) else selectedCouponIds.remove(cardID)
    }

    override fun onSplitClick(isSplit: Boolean) {
        splitFlag = isSplit
        displayCardList(splitFlag)
    }

    /**
     * Transferring a discount or benefits starts from the events they can be used at.
     */
    override fun onTransferClick() {
        progressBar!!.visibility = View.VISIBLE
        VenueWalletManager.getInstance(requireActivity())!!.getEventsList(EventsListResultNotifier(this))
    }

    override fun onBenefitsClick() = onTransferClick()

    override fun onExpandClick(isExpand: Boolean) {
        displayCardList(splitFlag)
    }

    override fun onGooglePayClick() {
        Logger.d(TAG, "Google Pay is chosen at checkout")
    }

    /**
     * Opens the transfer screen for the event; with no event there is nothing to transfer to.
     */
    fun displayTransferBenefits(selectedEvent: EcommerceSelectedEvent?) {
        progressBar!!.visibility = View.GONE
        if (selectedEvent == null) {
            showAlertDialog(getString(R.string.ecom_error_message), "")
            return
        }
        val fragment = EcommerceTransferBenefitsFragment()
        fragment.arguments = Bundle().apply { putSerializable("selectedEvent", selectedEvent) }
        parentFragmentManager.beginTransaction().replace((requireView().parent as View).id, fragment).addToBackStack(null).commit()
    }

    private fun registerPromoCard() {
        val code = promoEdit!!.text.toString().trim()
        if (code.isEmpty()) return
        progressBar!!.visibility = View.VISIBLE
        VenueWalletManager.getInstance(requireActivity())!!
            .registerExternalCard(PROMO_SOURCE, JSONObject().put("code", code).toString(), PromoCardRegisterNotifier(this))
    }

    /**
     * 1 once a screen opened from the wallet has been left again, 0 when none is left open.
     */
    fun setBackFlag(flag: Int) {
        backFlag = flag
    }

    fun showAlertDialog(message: String, traceIdMessage: String) {
        Utility.showAlertDialog(activity, message, traceIdMessage, 0)
    }

    companion object {
        private const val TAG = "EcommerceWalletMain"
        private const val PROMO_SOURCE = "promo"

        /**
         * The appearance (by name) the wallet shows; null for "Default".
         */
        var appearanceId: String? = null
    }
}

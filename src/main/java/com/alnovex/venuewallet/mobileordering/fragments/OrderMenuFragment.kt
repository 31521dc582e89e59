/*
 * Looks up its vendor by position in the host activity's vendor list, loads that vendor's menu,
 * and reloads the master's existing cart if one exists. Menu categories become filter chips, all
 * checked at first. Through showMenu they also become tabbed sections in one list, and the header
 * positions of those sections drive tab scrolling. Item details, the cart panel and checkout are
 * views in this layout that are switched by visibility. Every cart request ends in showCart, which
 * keeps the local cart copy that the other steps read. Checkout runs in order: the sign-in check,
 * an optional questionnaire, wallet preparation, the checkout total, then pay. Pay clears the
 * saved cart id and the cached order history, then asks the activity to show the confirmation.
 */
package com.alnovex.venuewallet.mobileordering.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.WalletServicesManager
import com.alnovex.venuewallet.holder.PrepareWalletNotifier
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.activity.MobileOrderingLocationActivity
import com.alnovex.venuewallet.mobileordering.adapter.MobileOrderingCategoriesAdapter
import com.alnovex.venuewallet.mobileordering.adapter.OrderCartAdapter
import com.alnovex.venuewallet.mobileordering.adapter.OrderCartImageViewpagerAdapter
import com.alnovex.venuewallet.mobileordering.adapter.OrderCartItemInfoAdapter
import com.alnovex.venuewallet.mobileordering.adapter.OrderFoodFilterTypeAdapter
import com.alnovex.venuewallet.mobileordering.adapter.OrderSelectItemVerticalAdapter
import com.alnovex.venuewallet.mobileordering.adapter.OrderSelectItemsHorizontalAdapter
import com.alnovex.venuewallet.mobileordering.adapter.OrderVendorMenuLogosAdapter
import com.alnovex.venuewallet.mobileordering.model.EmvenueMyOrdersResults
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingChild
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingQuestions
import com.alnovex.venuewallet.mobileordering.model.MobileOrderingSectionHeader
import com.alnovex.venuewallet.mobileordering.model.OrderCartResponse
import com.alnovex.venuewallet.mobileordering.model.OrderCategoryType
import com.alnovex.venuewallet.mobileordering.model.OrderCreateCartContents
import com.alnovex.venuewallet.mobileordering.model.OrderCreateCartRequest
import com.alnovex.venuewallet.mobileordering.model.OrderMenuListItems
import com.alnovex.venuewallet.mobileordering.model.OrderMenuProducts
import com.alnovex.venuewallet.mobileordering.model.OrderModifiers
import com.alnovex.venuewallet.mobileordering.model.OrderPoiList
import com.alnovex.venuewallet.mobileordering.model.OrderSelectedModifiers
import com.alnovex.venuewallet.mobileordering.model.OrderUserQuestions
import com.alnovex.venuewallet.mobileordering.notifier.OrderCreateCartNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderGetCartNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderMenuBackPressed
import com.alnovex.venuewallet.mobileordering.notifier.OrderMenuItemsNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderRemoveCartItemNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderRemoveCartNotifier
import com.alnovex.venuewallet.mobileordering.notifier.OrderUpdateCartNotifier
import com.alnovex.venuewallet.mobileordering.notifier.QuestionnaireNotifier
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils
import com.alnovex.venuewallet.mobileordering.utils.VZAccessPageHandler
import com.alnovex.venuewallet.model.AppCustomData
import com.alnovex.venuewallet.model.ordering.PayError
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier
import com.alnovex.venuewallet.orderingconfirmation.notifier.OrderCheckoutNotifier
import org.json.JSONObject

/**
 * A vendor's menu: its categories as tabs and filters, each item with its details and modifier groups, and
 * the cart, from which the order is checked out through the wallet.
 */
class OrderMenuFragment : Fragment(), MobileOrderingCategoriesAdapter.OnSelectedItemListener,
    OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener, OrderCartAdapter.onSelectedItemListener,
    OrderFoodFilterTypeAdapter.onFilterSelectedItemListener, OrderVendorMenuLogosAdapter.OnVendorListClickListener,
    OrderCartImageViewpagerAdapter.onSelectedItemListener, OrderMenuBackPressed {

    /** The list position of each category's header, in tab order. */
    var categoriesScrollPositionTabSelection: List<Int>? = null
    var categoryRecyclerView: RecyclerView? = null
    var tabLayout: TabLayout? = null

    /**
     * This is set in onViewCreated before anything else runs. Later methods use vendor!! because
     * the menu pops itself when no vendor is found.
     */
    private var vendor: OrderPoiList? = null
    private var menuItems: OrderMenuListItems? = null
    private var categoryTypes: ArrayList<OrderCategoryType>? = null
    private var sections: List<MobileOrderingSectionHeader> = emptyList()
    private var selectedProduct: OrderMenuProducts? = null
    /**
     * The last cart response shown; null means no cart. addToCart compares its vendor, and the
     * line handlers index its contents by the positions the cart adapter reports.
     */
    private var cart: OrderCartResponse? = null
    /**
     * This is set by checkoutInfo from the wallet's first card, and pay sends it as the card id.
     */
    private var payCardId: String? = null

    /**
     * These are getters, not stored values. Each use looks up the singleton again and needs the
     * fragment attached, otherwise requireContext throws.
     */
    private val master get() = EmvenueMobileOrderMaster.getInstance(requireContext())!!
    private val orderUtils get() = OrderUtils.getInstance(requireContext())!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.ordering_menu_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val vendors = (requireActivity() as MobileOrderingLocationActivity).vendorList.orEmpty()
        // An out-of-range position, for example after the list reloaded shorter, gives null, and
        // the menu then pops its own back stack entry.
        vendor = vendors.getOrNull(requireArguments().getInt(ARG_VENDOR))
        if (vendor == null) {
            parentFragmentManager.popBackStack()
            return
        }
        view.findViewById<TextView>(R.id.order_menu_vendor_name).text = vendor!!.poiTitle
        view.findViewById<RecyclerView>(R.id.order_menu_vendor_logos).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The logos list gets a copy of every vendor, so a tap position matches the activity's
            // vendor list.
            adapter = OrderVendorMenuLogosAdapter(requireContext(), ArrayList(vendors), this@OrderMenuFragment)
        }
        view.findViewById<RecyclerView>(R.id.order_menu_filters).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val layoutManager = LinearLayoutManager(requireContext())
        categoryRecyclerView = view.findViewById(R.id.order_menu_recycler)
        categoryRecyclerView!!.layoutManager = layoutManager
        categoryRecyclerView!!.addOnScrollListener(OrderMenuScrollListener(layoutManager, this))
        tabLayout = view.findViewById(R.id.order_menu_tabs)
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A tab chosen while the list rests scrolls to its category; tabs selected by scrolling leave it.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val start = categoriesScrollPositionTabSelection?.getOrNull(tab.position) ?: return
                // Both checks stop a feedback loop. While the list is scrolling, the tab is being
                // set from the scroll. At rest, a list that already starts at that header is left
                // alone.
                if (categoryRecyclerView!!.scrollState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findFirstCompletelyVisibleItemPosition() != start) {
                    layoutManager.scrollToPositionWithOffset(start, 0)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Reselecting a tab runs the same scroll, so tapping the current tab returns to the
            // start of its category.
            override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
        })
        listOf(R.id.order_item_details_info, R.id.order_item_details_modifiers, R.id.order_cart_recycler).forEach {
            view.findViewById<RecyclerView>(it).layoutManager = LinearLayoutManager(requireContext())
        }
        listOf(R.id.order_view_cart, R.id.order_item_details_add, R.id.order_checkout_btn, R.id.order_pay_btn).forEach {
            master.setBrandingColor(view.findViewById<View>(it))
        }
        view.findViewById<TextView>(R.id.order_cart_title).text = orderUtils.getTitle(MobileOrderingLocationActivity.PAGE_CART)
        view.findViewById<Button>(R.id.order_view_cart).setOnClickListener {
            view.findViewById<View>(R.id.order_cart_panel).visibility = View.VISIBLE
            // The panel is redrawn from the cached cart; no request is made.
            showCart(cart)
        }
        view.findViewById<Button>(R.id.order_item_details_add).setOnClickListener { addSelectedProduct() }
        view.findViewById<Button>(R.id.order_checkout_btn).setOnClickListener { checkout() }
        view.findViewById<Button>(R.id.order_pay_btn).setOnClickListener { pay() }
        // The menu and the existing cart load in parallel and may arrive in either order, since
        // each fills different views. A failed cart fetch leaves the cart bar hidden.
        loadMenu()
        master.cartId?.let { cartId ->
            master.orderGetCreateCart(cartId, object : OrderGetCartNotifier {
                override fun onGetCartSuccess(response: OrderCartResponse?, traceIdMessage: String?) = showCart(response)

                override fun onGetCartFailure(traceIdMessage: String?) {}
            })
        }
    }

    private fun loadMenu() {
        // customMetadata5 serves as the vendor's id, both here and as externalVendorId in cart
        // requests.
        master.getVendorMenusList(vendor!!.customMetadata5, object : OrderMenuItemsNotifier {
            override fun onOrderMenuItemsDataSuccess(response: OrderMenuListItems?, traceIdMessage: String?) {
                // A result that arrives after the view is gone is dropped.
                val view = view ?: return
                view.findViewById<View>(R.id.order_menu_progress).visibility = View.GONE
                menuItems = response
                // There is one filter per category, in the same order and all checked, because
                // showMenu pairs the two lists by index.
                categoryTypes = ArrayList(response?.categories.orEmpty().map { category ->
                    OrderCategoryType().apply { categoryName = category.categoryName; checkBoxEnable = true }
                })
                view.findViewById<RecyclerView>(R.id.order_menu_filters).adapter =
                    OrderFoodFilterTypeAdapter(requireContext(), categoryTypes, this@OrderMenuFragment)
                showMenu()
            }

            override fun onOrderMenuItemsFailure(errorResponse: String?, traceIdMessage: String?) {
                val view = view ?: return
                view.findViewById<View>(R.id.order_menu_progress).visibility = View.GONE
                // A non-empty server error is shown as it is. Otherwise the generic text plus the
                // trace id is shown.
                showEmpty(errorResponse.takeUnless { it.isNullOrEmpty() } ?: (getString(R.string.order_api_failed_msg) + (traceIdMessage ?: "")))
            }
        })
    }

    private fun showEmpty(message: String?) {
        requireView().findViewById<TextView>(R.id.order_menu_empty).apply {
            text = message
            visibility = if (message == null) View.GONE else View.VISIBLE
        }
    }

    /** The products of the checked categories, one section (and tab) per category. */
    private fun showMenu() {
        val products = menuItems?.products.orEmpty()
        // filterIndexed pairs each category with the filter at the same index, so unchecked
        // categories drop out before any sections are built.
        sections = menuItems?.categories.orEmpty().filterIndexed { i, _ -> categoryTypes!![i].checkBoxEnable == true }
            .mapIndexedNotNull { index, category ->
                val items = products.filter { it.categoryId == category.categoryId }
                // The last child of each section is flagged, which is the i == items.size - 1
                // argument.
                val children = items.mapIndexed { i, product ->
                    MobileOrderingChild(
                        product.productId, product.productName, product.productDescription, product.productImages?.firstOrNull(),
                        product.productPrice, product.productImages, i == items.size - 1, product.modifierGrouping,
                        product.isAlcohol, product.originalProductPrice
                    )
                }
                // A category with no products makes no section. The index passed counts all
                // checked categories, including empty ones, so it can skip numbers.
                if (children.isEmpty()) null else MobileOrderingSectionHeader(children, category.categoryName ?: "", index, children)
            }
        var position = 0
        // Each header sits at the running row count, one row for the header plus its products. For
        // example, sections of 3 and 2 products put the headers at 0 and 4.
        categoriesScrollPositionTabSelection = sections.map { section -> position.also { position += 1 + section.childList.size } }
        // Tabs are rebuilt on every filter change, so tab positions stay in step with the sections
        // and the header positions.
        tabLayout!!.removeAllTabs()
        sections.forEach { tabLayout!!.addTab(tabLayout!!.newTab().setText(it.sectionText)) }
        categoryRecyclerView!!.adapter = MobileOrderingCategoriesAdapter(requireContext(), sections, this, "")
        showEmpty(if (sections.isEmpty()) getString(R.string.ordering_menu_empty) else null)
    }

    /**
     * The argument list is not used. showMenu rereads the checkBoxEnable flags of the list that
     * was given to the filter adapter.
     */
    override fun onFilterClick(positionText: Int, categoryTypes: ArrayList<OrderCategoryType>?) = showMenu()

    /**
     * Finds the first product with that id. An unknown id gives null, and the tap does nothing.
     */
    private fun product(productId: String?) = menuItems?.products?.firstOrNull { it.productId == productId }

    override fun onItemClick(sectionPos: Int, childPos: Int, productId: String?) {
        product(productId)?.let { showDetails(it) }
    }

    override fun onAddtoCartClick(sectionPos: Int, childPos: Int, productId: String?) {
        // A quick add sends no modifiers and skips the minimum-choice check that
        // addSelectedProduct makes.
        product(productId)?.let { addToCart(it, emptyList()) }
    }

    override fun onImagesLoaded() {}

    override fun onVendorImageClick(pos: Int) {
        // This is an identity comparison: tapping the vendor already shown does nothing, and
        // another vendor's menu replaces this one through the activity.
        if ((requireActivity() as MobileOrderingLocationActivity).vendorList?.getOrNull(pos) !== vendor) {
            (requireActivity() as MobileOrderingLocationActivity).openMenu(pos)
        }
    }

    /** An item's pictures, information and modifier groups, none chosen. */
    private fun showDetails(product: OrderMenuProducts) {
        selectedProduct = product
        // Selections are reset on the product objects that the menu holds, so choices from an
        // earlier visit to the same item do not carry over.
        product.modifierGrouping?.forEach { group -> group.modifiers?.forEach { it.selected = false } }
        val details = requireView().findViewById<View>(R.id.order_item_details)
        details.findViewById<TextView>(R.id.order_item_details_name).text = product.productName
        details.findViewById<ViewPager>(R.id.order_item_pager).adapter =
            OrderCartImageViewpagerAdapter(this, requireContext(), product.productImages ?: arrayOf(""))
        details.findViewById<RecyclerView>(R.id.order_item_details_info).adapter = OrderCartItemInfoAdapter(requireContext(), product.productInfo)
        details.findViewById<RecyclerView>(R.id.order_item_details_modifiers).adapter =
            OrderSelectItemVerticalAdapter(requireContext(), product.modifierGrouping, this)
        details.visibility = View.VISIBLE
    }

    /** A tapped picture gives way to the next one. */
    override fun onClick(positionText: Int) {
        val pager = requireView().findViewById<ViewPager>(R.id.order_item_pager)
        // The pager wraps around: with 3 pictures, a tap on picture 2 moves to picture 0.
        pager.currentItem = (positionText + 1) % (pager.adapter?.count ?: 1)
    }

    /** A group takes no more modifiers than it allows: one more chosen is let go again. */
    override fun onModifierClick(modifierCountFlag: Boolean?, modifierPosition: Int, modGroupingPos: Int) {
        val group = selectedProduct?.modifierGrouping?.getOrNull(modGroupingPos) ?: return
        val chosen = group.modifiers.orEmpty().count { it.selected }
        // This runs after the adapter has marked the modifier, and only when modifierCountFlag is
        // true. With a maximum of 2 and a third one chosen, the count of 3 exceeds 2, so the new
        // one is unselected and its group redrawn. A maximum of 0 or less means no limit.
        if (modifierCountFlag == true && group.chooseAtMostModifiers > 0 && chosen > group.chooseAtMostModifiers) {
            group.modifiers!![modifierPosition].selected = false
            requireView().findViewById<RecyclerView>(R.id.order_item_details_modifiers).adapter?.notifyItemChanged(modGroupingPos)
        }
    }

    private fun addSelectedProduct() {
        val product = selectedProduct ?: return
        // The first group with fewer choices than its minimum stops the add and is named in a
        // dialog, for example a minimum of 1 with 0 chosen.
        val short = product.modifierGrouping?.firstOrNull { group -> group.modifiers.orEmpty().count { it.selected } < group.chooseAtLeastModifiers }
        if (short != null) {
            OrderUtils.showDialog(getString(R.string.ordering_choose_at_least, short.chooseAtLeastModifiers, short.modifierGroupingName), requireContext())
            return
        }
        // The chosen modifiers of all groups go into one flat list, in group order.
        addToCart(product, product.modifierGrouping.orEmpty().flatMap { group -> group.modifiers.orEmpty().filter { it.selected } })
    }

    /** One of the product, with its modifiers, into the cart: a new cart, or the vendor's cart it already has. */
    private fun addToCart(product: OrderMenuProducts, modifiers: List<OrderModifiers>) {
        val current = cart
        // A non-empty cart from another vendor blocks the add. An empty cart or no cart lets it
        // through.
        if (current != null && !current.contents.isNullOrEmpty() && current.externalVendorId != vendor!!.customMetadata5) {
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.ordering_cart_other_vendor)
                .setPositiveButton(R.string.order_ok, OrderMenuVendorDismissListener())
                .show()
            return
        }
        val request = OrderCreateCartRequest().apply {
            contents = arrayListOf(OrderCreateCartContents().apply {
                productId = product.productId
                quantity = 1
                // Each modifier is sent by its id as a string, with quantity 1, and the product
                // itself always has quantity 1.
                this.modifiers = ArrayList(modifiers.map { modifier ->
                    OrderSelectedModifiers().apply { modifierId = modifier.modifierId.toString(); quantity = 1 }
                })
            })
            ecommerceType = resources.getInteger(R.integer.order_mo)
            externalVendorId = vendor!!.customMetadata5
            // A missing or non-numeric item-level discount id sends 0.
            itemLevelDiscountId = VenueWalletManager.getInstance(requireContext())!!.itemLevelId?.toIntOrNull() ?: 0
        }
        val body = Gson().toJson(request)
        val cartId = master.cartId
        // Without a cart id, a new cart is created and its id saved under ORDER_CART_ID. Otherwise
        // the product is added to the existing cart.
        if (cartId == null) {
            master.orderCreateCart(body, object : OrderCreateCartNotifier {
                override fun onCreateCartSuccess(response: OrderCartResponse?, traceIdMessage: String?) {
                    orderUtils.saveOrderKey(OrderUtils.ORDER_CART_ID, response?.cartId)
                    // Creation reuses the update callback, so both paths end the same way: the
                    // details close and the cart is redrawn.
                    cartChanged.onUpdateSuccess(response, traceIdMessage)
                }

                override fun onCreateCartFailure(traceIdMessage: String?) = failed(traceIdMessage)
            })
        } else {
            master.orderUpdateCartProduct(cartId, body, cartChanged)
        }
    }

    private val cartChanged = object : OrderUpdateCartNotifier {
        override fun onUpdateSuccess(response: OrderCartResponse?, traceIdMessage: String?) {
            view?.findViewById<View>(R.id.order_item_details)?.visibility = View.GONE
            showCart(response)
        }

        override fun onUpdateFailure(traceIdMessage: String?) = failed(traceIdMessage)
    }

    private fun failed(traceIdMessage: String?) {
        if (view == null) return
        // showCart also hides the checkout total and the pay button, so after any failure checkout
        // has to start over from the cart.
        showCart(cart)
        OrderUtils.showDialog(getString(R.string.order_api_failed_msg) + (traceIdMessage ?: ""), requireContext())
    }

    /**
     * A null or unparseable amount counts as 0.0 before rounding. For example, "12.5" is rounded
     * as 12.5 and prefixed with the currency symbol.
     */
    private fun money(amount: String?) = getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(amount?.toDoubleOrNull() ?: 0.0)

    /** The cart bar's count and subtotal, and the cart's lines; an emptied cart closes. */
    private fun showCart(response: OrderCartResponse?) {
        // The cart is stored before the view check, so a response that arrives while the view is
        // gone still updates the cart that later actions read.
        cart = response
        val view = view ?: return
        // The count sums line quantities, not lines: lines of 2 and 1 give 3.
        val count = response?.contents.orEmpty().sumOf { it.quantity }
        val subtotal = money(response?.subTotal)
        view.findViewById<Button>(R.id.order_view_cart).apply {
            text = getString(R.string.ordering_view_cart, count, subtotal)
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
        view.findViewById<TextView>(R.id.order_cart_subtotal).text = getString(R.string.ordering_cart_subtotal, subtotal)
        view.findViewById<RecyclerView>(R.id.order_cart_recycler).adapter =
            OrderCartAdapter(this, requireContext(), OrderCartHorizontalClickListener(), response)
        view.findViewById<View>(R.id.order_checkout_info).visibility = View.GONE
        view.findViewById<View>(R.id.order_pay_btn).visibility = View.GONE
        // With no items, the cart bar is hidden as well, so the panel cannot be opened again until
        // something is added.
        if (count == 0) view.findViewById<View>(R.id.order_cart_panel).visibility = View.GONE
    }

    override fun onQuantityChange(positionText: Int, quantity: Int) {
        val line = cart?.contents?.getOrNull(positionText) ?: return
        // The position maps to the cached cart's line, and the new quantity is sent as a JSON
        // object with a single quantity field.
        master.orderUpdateCartLineItem(master.cartId, line.lineItemId, JSONObject().put("quantity", quantity).toString(), false, cartChanged)
    }

    /** Remove: the product leaves the cart, and the cart's last product takes the whole cart with it. */
    override fun itemSizeIndicator(itemSize: Boolean?, positionText: Int) {
        val contents = cart?.contents ?: return
        if (contents.size == 1) {
            master.orderRemoveCompleteCart(master.cartId, object : OrderRemoveCartNotifier {
                override fun onRemoveCartSuccess(response: String?, traceIdMessage: String?) {
                    // The saved cart id is dropped, so the next add creates a new cart.
                    orderUtils.removeOrderKey(OrderUtils.ORDER_CART_ID)
                    showCart(null)
                }

                override fun onRemoveCartFailure(traceIdMessage: String?) = failed(traceIdMessage)
            })
        } else {
            master.orderRemoveCartItem(master.cartId, contents[positionText].productId, object : OrderRemoveCartItemNotifier {
                override fun onRemoveSuccess(response: OrderCartResponse?, traceIdMessage: String?) = showCart(response)

                override fun onRemoveFailure(traceIdMessage: String?) = failed(traceIdMessage)
            })
        }
    }

    /**
     * A signed-out user goes through the tenant's access page. A cart with alcohol first has the vendor's
     * questionnaire (its link in the vendor's custom_metadata_4) answered; then the wallet is prepared.
     */
    private fun checkout() {
        if (!master.isUserSignedIn()) {
            // Checkout stops here for a signed-out user, and nothing below runs.
            VZAccessPageHandler(requireContext())
            return
        }
        val questionnaire = vendor!!.customMetadata4
        // The questionnaire runs only when the cart has alcohol and the vendor has a questionnaire
        // link. Otherwise checkout goes straight to the wallet.
        if (cart?.isHasAlcohol == true && !questionnaire.isNullOrEmpty()) {
            master.getQuestionnaire(questionnaire, object : QuestionnaireNotifier {
                override fun onQuestionnaireSuccess(response: String?, traceIdMessage: String?) {
                    askQuestions(Gson().fromJson(response, MobileOrderingQuestions::class.java).userQuestions)
                }

                override fun onQuestionnaireFailure(traceIdMessage: String?) = failed(traceIdMessage)
            })
        } else {
            prepareWallet()
        }
    }

    /** Every statement of the questionnaire must be confirmed before checking out. */
    private fun askQuestions(questions: OrderUserQuestions?) {
        val items = questions?.questions.orEmpty().map { it.question ?: "" }.toTypedArray()
        val checked = BooleanArray(items.size)
        // Continue proceeds only when every box is ticked. A null question shows as a blank line,
        // and an empty questionnaire passes at once because all() over no items is true.
        AlertDialog.Builder(requireContext())
            .setTitle(questions?.title)
            .setMultiChoiceItems(items, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setNegativeButton(R.string.order_cancel, null)
            .setPositiveButton(R.string.ordering_continue) { _, _ ->
                if (checked.all { it }) prepareWallet()
                else OrderUtils.showDialog(getString(R.string.ordering_questionnaire_required), requireContext())
            }
            .show()
    }

    /** The wallet's config and cards, then the order's total from the checkout. */
    private fun prepareWallet() {
        // Both prepare errors go through failed with an empty trace id, which resets the cart view
        // and shows the generic dialog.
        WalletServicesManager.getInstance(requireContext())!!.callWalletAPI(object : PrepareWalletNotifier {
            override fun onWalletPrepareSuccess() = checkoutInfo()

            override fun onWalletPrepareError() = failed("")

            override fun onWalletPrepareError(emkitErrorCode: com.alnovex.initv2.model.EmkitErrorCode?) = failed("")
        })
    }

    private fun checkoutInfo() {
        val wallet = VenueWalletManager.getInstance(requireContext())!!
        // The checkout is requested for the master's cart id and the saved location id.
        wallet.getCheckoutInfo(null, master.cartId, master.orderSaveInfo?.locationID, object : OrderCheckoutNotifier {
            override fun orderCheckoutSuccess(response: String?, traceIdMessage: String?) {
                val view = view ?: return
                // A null response parses as {}. optString then gives "" for the total and tax, and
                // money shows them as 0.
                val checkout = JSONObject(response ?: "{}")
                // Only the wallet's first card is offered. With no card, a note is appended to the
                // total and no pay button appears.
                val card = wallet.mainCardsList?.firstOrNull()
                val info = view.findViewById<TextView>(R.id.order_checkout_info)
                info.text = getString(R.string.ordering_checkout_total, money(checkout.optString("total")), money(checkout.optString("tax")))
                info.visibility = View.VISIBLE
                val pay = view.findViewById<Button>(R.id.order_pay_btn)
                if (card == null) {
                    info.append("\n" + getString(R.string.ordering_no_card))
                    return
                }
                payCardId = card.id
                // The button label joins the pay text, the card's last four digits and its
                // operator name, if there is one.
                pay.text = getString(R.string.order_tip_pay_button) + card.last4 + " " + (card.operatorName ?: "")
                pay.isEnabled = true
                pay.visibility = View.VISIBLE
            }

            override fun orderCheckoutFailure(errorResponse: String?, traceIdMessage: String?) = failed((errorResponse ?: "") + (traceIdMessage ?: ""))
        })
    }

    /** The cart is paid with the wallet's card; an in-seat order carries the seat it goes to. */
    private fun pay() {
        val wallet = VenueWalletManager.getInstance(requireContext())!!
        // This is set before the pay call so the seat goes with the order. It is null when no seat
        // was picked.
        wallet.orderingAppCustomData = AppCustomData().apply { selectedSectionDetail = master.orderSaveInfo?.selectedSeatDetail }
        val pay = requireView().findViewById<Button>(R.id.order_pay_btn)
        // The button stays disabled while the request runs, so a second tap cannot send another
        // payment. Only a failure enables it again.
        pay.isEnabled = false
        // The body carries the chosen card's id and a tip of 0.0.
        val body = JSONObject().put("creditCard", JSONObject().put("id", payCardId)).put("tip", 0.0).toString()
        wallet.checkoutOrderPay(master.cartId, master.orderSaveInfo?.locationID, body, object : EcommerceWalletAuthorizePayNotifier {
            override fun onPaySuccess(payCheckoutResponse: String?, traceIdMessage: String?) {
                // Success drops the saved cart id and the cached order history, so the history
                // list is fetched again. The confirmation then replaces this menu through the
                // activity.
                orderUtils.removeOrderKey(OrderUtils.ORDER_CART_ID)
                orderUtils.myOrdersHistory = null
                (activity as? MobileOrderingLocationActivity)?.showConfirmation(Gson().fromJson(payCheckoutResponse, EmvenueMyOrdersResults::class.java))
            }

            override fun onPayFailure(errorMessage: String?, traceIdMessage: String?) {
                if (view == null) return
                pay.isEnabled = true
                // A null or blank error message falls back to the generic payment failure text.
                OrderUtils.showDialog(errorMessage.takeUnless { it.isNullOrBlank() } ?: getString(R.string.order_payment_failed_err), requireContext())
            }

            // An authorization error is reported as a pay failure with no message, so the generic
            // text is shown and the button is enabled again.
            override fun onAuthorizeError(errorMessage: PayError?, traceIdMessage: String?) = onPayFailure(null, traceIdMessage)

            override fun onWalletClosed(type: Int, traceIdMessage: String?) {}
        })
    }

    /** Back closes the item's details or the cart before it leaves the menu. */
    override fun onBackPressed(): Boolean {
        // Item details are checked before the cart panel, so with both open, back closes the
        // details first. When nothing is open, false is returned and the activity handles back.
        val open = listOf(R.id.order_item_details, R.id.order_cart_panel).mapNotNull { view?.findViewById<View>(it) }
            .firstOrNull { it.visibility == View.VISIBLE } ?: return false
        open.visibility = View.GONE
        return true
    }

    companion object {
        private const val ARG_VENDOR = "vendor"

        /** The menu of the vendor at that position of the vendor list. */
        fun newInstance(vendorPosition: Int) = OrderMenuFragment().apply { arguments = Bundle().apply { putInt(ARG_VENDOR, vendorPosition) } }
    }
}

/*
 * Drives the venue wallet's mobile ordering screens under Robolectric, either from the home list
 * or from emkit links, through vendors, menus, cart, checkout, confirmation, tips, order history,
 * loyalty cards and the signed-out access page. Before every test the module singletons are
 * cleared. The app is then started through TestApp, the stub OrderingService data is optionally
 * changed before sign-in, and the ordering activity is built from the intent it was started with.
 * Assertions read the texts shown on screen and the stub servers' state, such as carts, orders,
 * loyalty cards and recorded calls. Most steps finish asynchronously, so helpers poll with
 * TestApp.waitUntil and settle after each tap or touch.
 */
package com.alnovex.venuewallet.mobileordering

import android.content.Intent
import android.os.Bundle
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.WalletServicesManager
import com.alnovex.venuewallet.mobileordering.activity.ExternalSigninActivity
import com.alnovex.venuewallet.mobileordering.activity.MobileOrderingLocationActivity
import com.alnovex.venuewallet.mobileordering.fragments.MyOrdersHistoryFragment
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.main.MainActivity
import com.google.android.material.tabs.TabLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.OrderingService
import stubs.server.ReplacementServer

/**
 * Robolectric runs these tests on the JVM with a simulated Android framework, so activities, views
 * and dialogs are real objects that can be inspected directly.
 */
@RunWith(RobolectricTestRunner::class)
class MobileOrderingTest {

    /**
     * The ordering screen under test. It is reassigned each time a step starts the ordering
     * activity again, and the helpers below all read from whichever one was built last.
     */
    private lateinit var ordering: MobileOrderingLocationActivity

    @Before
    fun newProcess() {
        // the modules' singletons outlive a test's application
        VenueWalletManager.venueWalletManager = null
        // These statics are set to null so that each getInstance call in a test builds a fresh
        // manager against the new application.
        WalletServicesManager.walletServicesManager = null
        EmvenueMobileOrderMaster.emvenueMobileOrderMaster = null
        // These two singletons are cleared by field name through TestApp.setStatic, which sets the
        // named static field on each class to null.
        for ((cls, name) in listOf(VenuetizeIdentityManager::class.java to "instance", OrderUtils::class.java to "orderUtils")) {
            TestApp.setStatic(cls, name, null)
        }
    }

    /** The app started, the server's data changed as told, the fan signed in unless told not to, and the home row tapped. */
    private fun tapHome(row: String, signIn: Boolean = true, serverData: () -> Unit = {}): MainActivity {
        // The stub server data is changed after the app starts but before sign-in and before the
        // home list loads, so it is in place for anything the home row fetches afterwards.
        val home = TestApp.start().get()
        serverData()
        if (signIn) TestApp.signIn()
        // The row cannot be tapped until the home list's adapter has at least one item.
        TestApp.waitUntil { (TestApp.list(home).adapter?.itemCount ?: 0) > 0 }
        TestApp.tap(TestApp.list(home), row)
        return home
    }

    /** The home row opens ordering, whose screen starts (in a task of its own) once the tenant config is in. */
    private fun openFromHome(row: String, signIn: Boolean = true, serverData: () -> Unit = {}) {
        tapHome(row, signIn, serverData)
        // Ordering starts as a separate activity, so its intent is taken from the application's
        // started-activity queue rather than from home.
        ordering = started(MobileOrderingLocationActivity::class.java)
    }

    private fun <T : AppCompatActivity> started(cls: Class<T>): T {
        var intent: Intent? = null
        TestApp.waitUntil {
            // This drains the application's queue of started intents, stopping at the first one
            // whose component is cls. Intents for other activities ahead of it are consumed and
            // lost. If the queue empties without a match, generateSequence ends and the wait polls
            // again.
            intent = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            intent != null
        }
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out before the test queries them.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun list(id: Int): RecyclerView = ordering.findViewById(id)

    /**
     * Each row becomes one string of its shown texts joined by spaces. For example, a menu item
     * row with name, price and button reads "Hot Dog $6.00 Add".
     */
    private fun rows(id: Int) = TestApp.rows(list(id)).map { TestApp.shownTexts(it).joinToString(" ") }

    /**
     * This picks the first row whose joined text contains the given text, and throws if there is
     * none. A partial match is enough, so "Fries" finds "Fries $4.00 $5.00 Add".
     */
    private fun row(id: Int, text: String) = TestApp.rows(list(id)).first { TestApp.shownTexts(it).joinToString(" ").contains(text) }

    /**
     * The wait's result is discarded. The function waits for the vendor list to load and then
     * returns its rows.
     */
    private fun vendors() = TestApp.waitUntil { (list(R.id.order_vendor_recycler).adapter?.itemCount ?: 0) > 0 }.let { rows(R.id.order_vendor_recycler) }

    private fun openMenu(vendor: String) {
        vendors()
        row(R.id.order_vendor_recycler, vendor).performClick()
        // The menu recycler is inflated only after a vendor is chosen, so the lookup may return
        // null until then, and the wait treats null as empty.
        TestApp.waitUntil { (ordering.findViewById<RecyclerView>(R.id.order_menu_recycler)?.adapter?.itemCount ?: 0) > 0 }
        TestApp.settle()
    }

    /** The text view showing text under root, laid out. */
    private fun find(root: View, text: String): View? = when {
        // An invisible view hides its whole subtree. A text that is only present in a hidden view
        // is therefore not found, and taps cannot reach views the user would not see.
        root.visibility != View.VISIBLE -> null
        // The match is exact equality on the whole text, unlike row, and the first match in
        // depth-first child order wins.
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps what shows text: the view itself or the nearest ancestor that takes taps. */
    private fun tap(text: String, root: View = ordering.window.decorView) {
        // The root is measured and laid out at a fixed exact size before searching. This gives
        // views real positions and sizes after content changes, which later touches and visibility
        // checks rely on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 8000)
        // When the text is not found, the failure message lists everything shown under root, which
        // makes a wrong label easy to spot.
        var view: View = find(root, text) ?: error("No \"$text\" in ${TestApp.shownTexts(root)}")
        // Labels are usually plain TextViews inside a clickable row or chip, so the walk climbs
        // parents until it reaches the one with a click listener.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        TestApp.settle()
    }

    /** A finger's tap on the list's row showing text (the list reads touches, not clicks). */
    private fun touch(list: RecyclerView, text: String) {
        // Unlike row, this matches a row whose shown texts include text as one whole entry, so the
        // text must equal a single view's text.
        val row = TestApp.rows(list).first { TestApp.shownTexts(it).contains(text) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // A down event followed by an up event, both at 10 px inside the row's top-left corner
            // in the list's coordinates, makes a tap for a list that detects item taps from touch
            // events. Both events use down time 0 and event time 10.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, row.left + 10f, row.top + 10f, 0))
        }
        TestApp.settle()
    }

    /**
     * This throws if the view is not in the current ordering layout. Screens are looked up by id
     * only after the step that inflates them.
     */
    private fun shown(id: Int) = ordering.findViewById<View>(id).visibility == View.VISIBLE

    private fun text(id: Int) = ordering.findViewById<TextView>(id).text.toString()

    @Test
    fun aMenuShowsItsCategoriesAndAnItemsDetailsWithTheModifierGroupsRules() {
        openFromHome("Order Food")
        openMenu("Broad Street Grill")
        // Category headers are interleaved with their items. Cheeseburger has no Add button,
        // because its modifier groups must be chosen in the details panel first. Fries shows two
        // prices.
        assertEquals(listOf("Burgers", "Cheeseburger $9.50", "Hot Dog $6.00 Add", "Sides", "Fries $4.00 $5.00 Add"), rows(R.id.order_menu_recycler))
        val tabs = ordering.findViewById<TabLayout>(R.id.order_menu_tabs)
        // There is one tab per category, in menu order.
        assertEquals(listOf("Burgers", "Sides"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // a category left out of the filter leaves the menu
        tap("Burgers", ordering.findViewById(R.id.order_menu_filters))
        assertEquals(listOf("Sides", "Fries $4.00 $5.00 Add"), rows(R.id.order_menu_recycler))
        // Tapping the filter a second time puts Burgers back, so the detail steps below start from
        // the full menu again.
        tap("Burgers", ordering.findViewById(R.id.order_menu_filters))

        tap("Cheeseburger")
        assertTrue(shown(R.id.order_item_details))
        assertEquals(listOf("Contains dairy", "640 cal"), rows(R.id.order_item_details_info))
        assertEquals(listOf("Toppings Bacon $1.50 Onions Jalapenos $0.50", "Bun Brioche Pretzel $0.75"), rows(R.id.order_item_details_modifiers))
        val details = ordering.findViewById<View>(R.id.order_item_details)
        // a sold-out modifier takes no taps; a group takes no more than it allows, and no fewer
        assertTrue(!(find(details, "Jalapenos")!!.parent as View).isClickable)
        tap("Add to cart", details)
        // Bun requires at least one choice, so adding with none chosen raises this framework
        // dialog, and nothing is added.
        assertEquals("Choose at least 1: Bun", TestApp.dialog<android.app.AlertDialog>().let { shadowOf(it).message.toString() })
        TestApp.dialog<android.app.AlertDialog>().dismiss()
        tap("Brioche", details)
        // Bun takes at most one choice, so Pretzel after Brioche does not join the cart line, as
        // the modifier list below shows.
        tap("Pretzel", details)
        tap("Bacon", details)
        tap("Add to cart", details)
        TestApp.waitUntil { shown(R.id.order_view_cart) }
        // The cart holds one line at 11.00, which is 9.50 for the Cheeseburger plus 1.50 for
        // Bacon, with Brioche adding nothing.
        assertEquals("View cart (1) $11.00", text(R.id.order_view_cart))
        val line = OrderingService.carts.values.single()["contents"].asJsonArray.single().asJsonObject
        // The modifiers come back in group order, Toppings before Bun, not in tap order (Brioche
        // was tapped first).
        assertEquals(listOf("Bacon", "Brioche"), line["modifiers"].asJsonArray.map { it.asJsonObject["modifierName"].asString })
    }

    @Test
    fun aChosenModifierOnALightBrandingColourHasDarkText() {
        openFromHome("Order Food") {
            // The branding colour is replaced in the tenant config before sign-in fetches it, so
            // ordering opens with this colour.
            OrderingService.tenantConfig["tenantAccountConfig"].asJsonObject["mobileOrderingConfigProperties"].asJsonObject.addProperty("mobileOrderingPrimaryBrandingColorBtn", "40FF40")
        }
        openMenu("Broad Street Grill")
        tap("Cheeseburger")
        val details = ordering.findViewById<View>(R.id.order_item_details)
        tap("Bacon", details)
        // On this branding colour the chosen chip's text uses the black colour resource, not a
        // light one.
        assertEquals(ordering.getColor(R.color.order_black), (find(details, "Bacon") as TextView).currentTextColor)
    }

    /**
     * The server's only cart is turned into "name xquantity" strings, for example "Fries x2". This
     * throws unless exactly one cart exists.
     */
    private fun cartLines() = OrderingService.carts.values.single()["contents"].asJsonArray.map { it.asJsonObject }
        .map { it["productName"].asString + " x" + it["quantity"].asInt }

    private fun addToCart(vararg items: String) = items.forEach { item ->
        val count = OrderingService.carts.values.singleOrNull()?.get("contents")?.asJsonArray?.size() ?: 0
        tap("Add", row(R.id.order_menu_recycler, item))
        // Each add waits until the server cart has more lines than before and the view-cart button
        // shows. Adds run one at a time, so a second tap never races the cart creation of the
        // first.
        TestApp.waitUntil { (OrderingService.carts.values.singleOrNull()?.get("contents")?.asJsonArray?.size() ?: 0) > count && shown(R.id.order_view_cart) }
    }

    @Test
    fun theCartIsCreatedAddedToChangedByLineAndEmptiedOnTheServer() {
        // Signed out, the cart is still created and changed on the server. Sign-in is only asked
        // for at checkout, as a later test shows.
        openFromHome("Order Food", signIn = false)
        openMenu("Broad Street Grill")
        addToCart("Fries", "Hot Dog")
        assertEquals(listOf("Fries x1", "Hot Dog x1"), cartLines())
        // Fries at 4.00 plus Hot Dog at 6.00 gives 2 items for 10.00.
        assertEquals("View cart (2) $10.00", text(R.id.order_view_cart))
        tap("View cart (2) $10.00")
        assertEquals("Your Cart", text(R.id.order_cart_title))
        assertEquals(listOf("Fries $5.00 $4.00 1 Remove", "Hot Dog $6.00 1 Remove"), rows(R.id.order_cart_recycler))
        // one more of a line, by its line item
        row(R.id.order_cart_recycler, "Fries").findViewById<View>(R.id.order_cart_increment_img).performClick()
        // Incrementing Fries doubles both of its prices, 5.00 to 10.00 and 4.00 to 8.00, and the
        // row shows quantity 2.
        TestApp.waitUntil { rows(R.id.order_cart_recycler)[0] == "Fries $10.00 $8.00 2 Remove" }
        assertEquals(listOf("Fries x2", "Hot Dog x1"), cartLines())
        // The subtotal is 8.00 for two Fries plus 6.00 for the Hot Dog, which is 14.00.
        assertEquals("Subtotal $14.00", text(R.id.order_cart_subtotal))
        // a product leaves the cart; the last one takes the cart with it
        tap("Remove", row(R.id.order_cart_recycler, "Hot Dog"))
        TestApp.waitUntil { rows(R.id.order_cart_recycler).size == 1 }
        assertEquals(listOf("Fries x2"), cartLines())
        tap("Remove", row(R.id.order_cart_recycler, "Fries"))
        // Removing the last line deletes the server cart and closes the cart panel.
        TestApp.waitUntil { !shown(R.id.order_cart_panel) }
        assertTrue(OrderingService.carts.isEmpty())
        assertTrue(!shown(R.id.order_view_cart))
        // The order master forgets the deleted cart's id, so the next add starts a new cart.
        assertEquals(null, EmvenueMobileOrderMaster.getInstance(ordering)!!.cartId)
    }

    @Test
    fun theCartIsPaidWithTheWalletsCardAndTheConfirmationTakesATip() {
        openFromHome("Order Food")
        openMenu("Broad Street Grill")
        addToCart("Fries")
        tap("View cart (1) $4.00")
        tap("Checkout")
        TestApp.waitUntil { shown(R.id.order_pay_btn) }
        // Tax of 0.32 on the 4.00 subtotal gives a total of 4.32.
        assertEquals("Total $4.32 (tax $0.32)", text(R.id.order_checkout_info))
        assertEquals("Pay with *4242 Visa", text(R.id.order_pay_btn))
        // the charge is declined unless approved
        tap("Pay with *4242 Visa")
        TestApp.waitUntil { TestApp.dialogShown() }
        assertEquals("The card was declined.", shadowOf(TestApp.dialog<android.app.AlertDialog>()).message.toString())
        TestApp.dialog<android.app.AlertDialog>().dismiss()
        OrderingService.approve = true
        tap("Pay with *4242 Visa")
        TestApp.waitUntil { ordering.findViewById<View>(R.id.order_confirmation_list) != null }
        val fan = "5b0e6a52-1f0c-4c77-9a52-0c3e1f6b7d21"
        // Orders are kept per fan id, and this is the one just paid for.
        val order = OrderingService.orders[fan]!!.first()
        assertEquals("4.32", order["grandTotal"].asString)
        assertTrue(OrderingService.carts.isEmpty())
        // The title's order number is the POS order id the stub assigned.
        assertEquals("Broad Street Grill Order #${order["posOrderId"].asString}", text(R.id.order_confirmation_title))
        assertEquals(listOf("(1) Fries $4.00 Tax $0.32 Sub Total $4.00 Total $4.32 Visa *4242 -$4.32"), rows(R.id.order_confirmation_list))

        // a tip: an amount, then a card from the wallet's
        tap("$2.00")
        tap("Choose a card")
        // The card chooser is a popup owned by the confirmation fragment, which is the last
        // fragment added to the ordering activity.
        val popup = (ordering.supportFragmentManager.fragments.last() as com.alnovex.venuewallet.orderingconfirmation.fragments.OrderConfirmationFragment).cardPopup!!
        touch(popup.contentView.findViewById(R.id.order_card_list), "Visa *4242 | Exp 09/29")
        assertEquals("Pay with *4242 Visa", text(R.id.order_tip_pay))
        tap("Pay with *4242 Visa")
        TestApp.waitUntil { !shown(R.id.order_tip_card) }
        // order is the object read before the tip, so this shows the stored order was updated in
        // place by the tip payment.
        assertEquals("2.00", order["tipAmount"].asString)
        assertTrue(TestApp.shownTexts(list(R.id.order_confirmation_list)).containsAll(listOf("Tip", "$2.00")))
    }

    @Test
    fun aTenantWithoutOrderingSettingsOpensOrderingInTheDefaultColour() {
        openFromHome("Order Food") {
            // Removing the ordering settings entirely checks that ordering still opens and falls
            // back to the default branding colour.
            OrderingService.tenantConfig["tenantAccountConfig"].asJsonObject.remove("mobileOrderingConfigProperties")
        }
        openMenu("Broad Street Grill")
        tap("Cheeseburger")
        val details = ordering.findViewById<View>(R.id.order_item_details)
        tap("Bacon", details)
        val chip = find(details, "Bacon")!!.parent as View
        // A chosen chip is filled with the default branding colour resource.
        assertEquals(ordering.getColor(R.color.mobileordering_branding_color), (chip.background as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun orderFoodOpensTheTenantsOrderingWithItsBrandingAndSponsor() {
        openFromHome("Order Food")
        assertEquals("Order Food & Drinks", text(R.id.order_location_title))
        assertEquals("Pick a stand, we will tell you when it is ready.", text(R.id.order_location_info))
        assertTrue(shown(R.id.order_sponsor_image))
        // The sponsor image comes from a POST to the menu-list sponsor path, which is checked
        // among the calls the replacement server recorded.
        assertTrue(ReplacementServer.calls.any { it.method == "POST" && it.path == "/VenueFwk/v5/MenuList/45/31/ordering-sponsor" })
        // the wallet takes the tenant's settings
        val wallet = VenueWalletManager.getInstance(ordering)!!
        // The description, collapse flag, loyalty flag and loyalty identifier all come from the
        // tenant config.
        assertEquals(listOf("Cards on file", true, true, "Givex"), listOf(wallet.creditCardDescription, wallet.collapseBenefitCard, wallet.isLoyaltyIsEnabled, wallet.loyaltyIdentifier))
        openMenu("Broad Street Grill")
        val checkout = ordering.findViewById<View>(R.id.order_checkout_btn)
        // The checkout button's background is a GradientDrawable filled with the tenant's button
        // colour from the stub config.
        assertEquals(0xFFF74902.toInt(), (checkout.background as GradientDrawable).color!!.defaultColor)
        // no tint of the theme's over it
        assertEquals(null, checkout.backgroundTintList)
    }

    @Test
    fun theVendorsAreTheLocationsOrThoseServingTheSeatsSection() {
        openFromHome("Order Food", signIn = false)
        // All three vendors at the location are listed. Sweet Spot shows no wait time.
        assertEquals(listOf("Broad Street Grill Wait time: 10 min", "Liberty Brews Wait time: 5 min", "Sweet Spot"), vendors())
        row(R.id.order_vendor_recycler, "Sweet Spot").performClick()
        // Sweet Spot is listed but refuses mobile orders, so tapping it shows a message instead of
        // a menu.
        assertEquals("This vendor is not taking mobile orders right now.", shadowOf(TestApp.dialog<android.app.AlertDialog>()).message.toString())

        openFromHome("Order To My Seat", signIn = false)
        // Ordering to the seat lists only the vendors serving the signed-in fan's seat section, so
        // Liberty Brews drops out.
        assertEquals(listOf("Broad Street Grill Wait time: 10 min", "Sweet Spot"), vendors())
        assertEquals("Delivering to Section 101-B-7", text(R.id.order_seat_txt))

        // a seat named in an ordering link is looked up among the in-seat sections, then opened by its ids
        TestApp.start("emkit://mobileorder?location=31&tenantAccountId=2001&sectionName=Section%20102&rowName=A&seatName=1")
        ordering = started(MobileOrderingLocationActivity::class.java)
        assertEquals(listOf("Broad Street Grill Wait time: 10 min", "Liberty Brews Wait time: 5 min"), vendors())
        // Row A and seat 1 are shown by their ids, so the seat reads 102-1-1.
        assertEquals("Delivering to Section 102-1-1", text(R.id.order_seat_txt))
        // The chosen seat is also kept in the wallet's ordering custom data.
        assertEquals("102-1-1", VenueWalletManager.getInstance(ordering)!!.orderingAppCustomData!!.selectedSectionDetail)
    }

    @Test
    fun aVendorNamedInAnOrderingLinkHasItsMenuOpened() {
        val home = TestApp.start("emkit://mobileorder?location=31&tenantAccountId=2001&vendorID=v-brews").get()
        ordering = started(MobileOrderingLocationActivity::class.java)
        // The vendorID link opens that vendor's menu directly, without waiting on the vendor list.
        TestApp.waitUntil { (ordering.findViewById<RecyclerView>(R.id.order_menu_recycler)?.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Liberty Brews", text(R.id.order_menu_vendor_name))
        // the link's vendor opens once: home's Order Food then lists the vendors
        TestApp.tap(TestApp.list(home), "Order Food")
        ordering = started(MobileOrderingLocationActivity::class.java)
        vendors()
        // The menu recycler is absent, showing the second open stayed on the vendor list.
        assertEquals(null, ordering.findViewById<View>(R.id.order_menu_recycler))
    }

    @Test
    fun theInSeatSectionsAreLookedUpAgainOnlyOnceTheyAreOld() {
        // the number of times the in-seat sections were fetched to open the link
        fun open(): Int {
            TestApp.start("emkit://mobileorder?location=31&tenantAccountId=2001&sectionName=Section%20102&rowName=A&seatName=1")
            ordering = started(MobileOrderingLocationActivity::class.java)
            vendors()
            // This counts recorded calls to the in-seat sections path. The asserts below expect 1
            // on the first open and 0 on the next, so each open is counted on its own.
            return ReplacementServer.calls.count { it.path.endsWith("/seats/v1") }
        }
        assertEquals(1, open())
        // The second open within the freshness window reuses the stored sections.
        assertEquals(0, open())
        // The stored fetch time is set to 25 hours (90,000,000 ms) before now, in the format the
        // app stores. Locale.US keeps the digits ASCII.
        val fetched = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis() - 25 * 3600 * 1000L))
        // commit() writes synchronously, so the next open already sees the old fetch time and
        // fetches again.
        RuntimeEnvironment.getApplication().getSharedPreferences("scanTime", 0).edit().putString("scannedDateTime", fetched).commit()
        assertEquals(1, open())
        // After the refetch the stored time is fresh again, so nothing is fetched.
        assertEquals(0, open())
    }

    @Test
    fun myOrdersListsTheUsersOrdersEachOpeningItsConfirmation() {
        // My Orders opens inside the home activity, so its views are looked up on home rather than
        // on a started ordering activity.
        val home = tapHome("My Orders")
        TestApp.waitUntil { (home.findViewById<RecyclerView>(R.id.order_history_recycler)?.adapter?.itemCount ?: 0) > 0 }
        val history = home.findViewById<RecyclerView>(R.id.order_history_recycler)
        assertEquals(listOf("Broad Street Grill $5.40 Order #4001 01/10/26 Completed"), TestApp.rows(history).map { TestApp.shownTexts(it).joinToString(" ") })
        TestApp.rows(history).single().performClick()
        TestApp.waitUntil { home.findViewById<View>(R.id.order_confirmation_list) != null }
        assertEquals("Broad Street Grill Order #4001", home.findViewById<TextView>(R.id.order_confirmation_title).text.toString())
        // Tax of 0.40 and a 1.00 discount on the 6.00 Hot Dog give 5.40, which is also the amount
        // charged.
        assertEquals(listOf("(1) Hot Dog $6.00 Tax $0.40 Sub Total $6.00 Discount -$1.00 Total $5.40 Visa *4242 -$5.40"), TestApp.rows(home.findViewById(R.id.order_confirmation_list)).map { TestApp.shownTexts(it).joinToString(" ") })
        assertTrue(home.findViewById<View>(R.id.order_tip_card).visibility == View.VISIBLE)
        // the add-card screen, left without adding a card
        tap("Choose a card", home.window.decorView)
        // The confirmation fragment sits in the child screen's own fragment manager, not in
        // home's.
        val confirmation = TestApp.childScreen(home)!!.childFragmentManager.fragments.single() as com.alnovex.venuewallet.orderingconfirmation.fragments.OrderConfirmationFragment
        confirmation.cardPopup!!.contentView.findViewById<View>(R.id.order_card_add).performClick()
        TestApp.settle()
        // Backing out of the add-card screen without adding a card must leave the confirmation and
        // its card popup usable.
        TestApp.back(home)
        // a tip paid from the list: back in it, the order has its new total and still opens
        OrderingService.approve = true
        tap("$2.00", home.window.decorView)
        tap("Choose a card", home.window.decorView)
        // The same popup instance is reused for the second choice of card.
        touch(confirmation.cardPopup!!.contentView.findViewById(R.id.order_card_list), "Visa *4242 | Exp 09/29")
        tap("Pay with *4242 Visa", home.window.decorView)
        TestApp.waitUntil { home.findViewById<View>(R.id.order_tip_card).visibility != View.VISIBLE }
        TestApp.back(home)
        // After the 2.00 tip the history row shows 5.40 plus 2.00, which is 7.40.
        TestApp.waitUntil { TestApp.shownTexts(TestApp.rows(history).single()).contains("$7.40") }
        TestApp.rows(history).single().performClick()
        TestApp.waitUntil { home.findViewById<View>(R.id.order_confirmation_list) != null }
    }

    @Test
    fun aSignedOutOrderHistoryReportsItsFailure() {
        // The myorders link launches the history while signed out.
        val home = TestApp.launch("emkit://myorders?location=31&tenantAccountId=2001").get()
        // the history's view, kept: the expired-session sign-out that follows the failure closes it
        var history: View? = null
        // The callbacks are registered recursively (true), so a history fragment nested in a child
        // fragment manager is still caught.
        home.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is MyOrdersHistoryFragment) history = v
            }
        }, true)
        // The failure is shown in the empty-state view, which the history fragment shows once the
        // fetch fails.
        TestApp.waitUntil { history?.findViewById<View>(R.id.order_history_empty)?.visibility == View.VISIBLE }
        assertEquals(home.getString(R.string.order_api_failed_msg), history!!.findViewById<TextView>(R.id.order_history_empty).text.toString())
    }

    @Test
    fun aRewardsCardOfTheTenantsLoyaltyPartnerIsAddedByItsNumber() {
        openFromHome("Order Food")
        vendors()
        val number = ordering.findViewById<EditText>(R.id.order_loyalty_number)
        // "12" is rejected as a rewards number, and the status reports the failure while the entry
        // form stays open.
        number.setText("12")
        tap("Add rewards card")
        TestApp.waitUntil { shown(R.id.order_loyalty_status) }
        assertEquals("The rewards card could not be added.", text(R.id.order_loyalty_status))
        number.setText("60001234")
        tap("Add rewards card")
        // A number that is accepted hides the entry form.
        TestApp.waitUntil { !shown(R.id.order_loyalty_lyt) }
        assertEquals("Rewards card added.", text(R.id.order_loyalty_status))
        val card = OrderingService.loyaltyCards["5b0e6a52-1f0c-4c77-9a52-0c3e1f6b7d21"]!!.single()
        // The stored card keeps the number as its external id, along with the partner value from
        // the tenant's loyalty setting.
        assertEquals(listOf("60001234", 1), listOf(card["externalId"].asString, card["partner"].asInt))
    }

    @Test
    fun aCartWithAlcoholHasTheVendorsQuestionnaireConfirmedBeforeCheckout() {
        openFromHome("Order Food")
        openMenu("Liberty Brews")
        addToCart("Lager")
        tap("View cart (1) $11.00")
        tap("Checkout")
        TestApp.waitUntil { TestApp.dialogShown() }
        val questions = TestApp.dialog<AlertDialog>()
        // The vendor's questionnaire for the alcohol item has two entries, each of which must be
        // checked.
        assertEquals(2, questions.listView.count)
        questions.listView.performItemClick(questions.listView.getChildAt(0), 0, 0)
        questions.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.idle()
        // Confirming with only the first entry checked shows this framework dialog, and checkout
        // does not open.
        assertEquals("Please confirm every item to continue.", shadowOf(TestApp.dialog<android.app.AlertDialog>()).message.toString())
        assertTrue(!shown(R.id.order_checkout_info))
        TestApp.dialog<android.app.AlertDialog>().dismiss()
        tap("Checkout")
        // The wait holds until the shown dialog is the AppCompat questionnaire again, not the
        // framework message dialog that was just dismissed.
        TestApp.waitUntil { TestApp.dialog<android.app.Dialog>() is AlertDialog && TestApp.dialogShown() }
        val again = TestApp.dialog<AlertDialog>()
        // Every entry is checked this time, so confirming opens checkout.
        for (i in 0 until 2) again.listView.performItemClick(again.listView.getChildAt(i), i, i.toLong())
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.waitUntil { shown(R.id.order_pay_btn) }
        // Tax of 0.88 on the 11.00 Lager gives a total of 11.88.
        assertEquals("Total $11.88 (tax $0.88)", text(R.id.order_checkout_info))
    }

    @Test
    fun aSignedOutUserIsSentThroughTheTenantsAccessPage() {
        openFromHome("Order Food", signIn = false)
        openMenu("Broad Street Grill")
        addToCart("Fries")
        tap("View cart (1) $4.00")
        tap("Checkout")
        // Signed out, checkout starts the external access activity instead of the payment step.
        val access = started(ExternalSigninActivity::class.java)
        // The access page is ready once its progress bar is gone and the secondary list of options
        // has loaded.
        TestApp.waitUntil { access.externalSigninProgressbar!!.visibility == View.GONE && (access.findViewById<RecyclerView>(R.id.external_signin_secondary).adapter?.itemCount ?: 0) > 0 }
        assertEquals("Sign in to order food and drinks.", access.findViewById<TextView>(R.id.external_signin_text).text.toString())
        assertEquals(1, access.findViewById<RecyclerView>(R.id.external_signin_primary).adapter!!.itemCount)
        tap("Sign in with e-mail", access.window.decorView)
        val signIn = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // E-mail sign-in hands off to the app's sign-in link through an ACTION_VIEW intent, and
        // the access page finishes itself.
        assertEquals(listOf(Intent.ACTION_VIEW, "premiumseatingapp://signInUp"), listOf(signIn.action, signIn.dataString))
        assertTrue(access.isFinishing)
    }
}

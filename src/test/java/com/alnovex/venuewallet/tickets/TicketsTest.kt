/*
 * Robolectric tests drive the venue wallet's ticket screens from start to finish: sign-in, the
 * ticket list with its QR cards, transfers that are sent, cancelled or accepted from a deep link,
 * and buying seats or parking through a cart into guest checkout. Each test starts the test
 * application and signs in. It then reaches a screen from a home row through fromHome or from a
 * link, and asserts on the visible texts and on the records kept by the stub services and the
 * replacement server. The type, texts and tap helpers work on the views that IgniteKit.find
 * returns for a hint or a text. tap waits for its view to be shown before it clicks.
 */
package com.alnovex.venuewallet.tickets

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.emvenue.ignite.IgniteKit
import com.alnovex.emvenue.ignite.IgniteKit.find
import com.alnovex.emvenue.ignite.IgniteKit.until
import com.alnovex.initv2.EmProgressActivity
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.GuestCheckoutActivity
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.mobileordering.activity.MobileOrderingLocationActivity
import com.alnovex.venuewallet.model.EmvPaymentRequest
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster
import com.alnovex.venuewallet.tickets.paciolan.EmvenueTpAddToCartActivity
import com.alnovex.venuewallet.tickets.paciolan.EmvenueTpBuyTicketsActivity
import com.alnovex.venuewallet.tickets.paciolan.EmvenueTpForgotPasswordActivity
import com.alnovex.venuewallet.tickets.paciolan.EmvenueTpSigninActivity
import com.alnovex.venuewallet.tickets.paciolan.EmvenueTpTicketsActivity
import com.alnovex.venuewallet.tickets.paciolan.EmvenueTpTransferActivity
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.main.MainActivity
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.ui.home.HomeFragment
import com.solviren.premiumseating.utils.DataCache
import com.solviren.premiumseating.extensions.handleRootDeepLink
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.PaciolanService
import stubs.server.ReplacementServer
import stubs.server.WalletBillingService

/**
 * Under Robolectric, activities that a screen starts are queued on the shadow application, and the
 * tests take them from that queue instead of seeing them drawn.
 */
@RunWith(RobolectricTestRunner::class)
class TicketsTest {

    /**
     * Runs before every test, ahead of any TestApp.start, so the managers each test gets come from
     * that test's own application.
     */
    @Before
    fun newProcess() {
        // the modules' singletons outlive a test's application
        EmvenueExternalTicketMaster.emvenueExternalTicketMaster = null
        EmvenueMobileOrderMaster.emvenueMobileOrderMaster = null
        VenueWalletManager.venueWalletManager = null
        // The identity manager's static field is cleared by name through TestApp.setStatic, not by
        // direct assignment as for the three fields above.
        TestApp.setStatic(VenuetizeIdentityManager::class.java, "instance", null)
    }

    /** Home's row with this title, for the signed-in fan (of the ticket account too, when patron is given). */
    private fun <T : Activity> fromHome(title: String, screen: Class<T>, patron: String? = null): T {
        // fromHome starts and signs in the fan first, and a patron is saved only after sign-in and
        // before the row opens. Without a patron, My Tickets leads to the sign-in screen; with
        // one, it leads to the ticket list.
        val home = TestApp.start().get()
        TestApp.signIn()
        if (patron != null) EmvenueExternalTicketMaster.getInstance(home)!!.savePatronID(patron)
        IgniteKit.openHomeItem(home, title)
        // The expected class goes to IgniteKit.started, and the caller gets that activity back
        // typed as T.
        return IgniteKit.started(screen)
    }

    /**
     * Finds a field by its hint and replaces its text; the cast throws if that view is not an
     * EditText.
     */
    private fun Activity.type(hint: String, text: String) = (find(hint) as EditText).setText(text)

    /**
     * Gathers the text of every shown TextView in view-tree order, buttons included because they
     * extend TextView. Callers use contains or containsAll, so the order never matters to them.
     */
    private fun Activity.texts() = window.decorView.allViews.filter { it.isShown && it is android.widget.TextView }
        .map { (it as android.widget.TextView).text.toString() }.toList()

    /** Taps the text's view, or the row holding it that takes the taps. */
    private fun Activity.tap(text: String) {
        // The text may appear only after a reply or a screen change, so the helper waits until its
        // view is shown.
        until { find(text)?.isShown == true }
        var view = find(text)!!
        // Climbs from the view to the nearest parent that has a click listener, such as a label
        // inside a list row whose row handles the tap. The climb stops at the root if no view has
        // a listener.
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
    }

    @Test
    fun expiredSessionSignsTheUserOutToHome() {
        val home = TestApp.start().get()
        // each expiry, the second after a new sign-in too
        repeat(2) {
            TestApp.signIn()
            EmvenueExternalTicketMaster.getInstance(home)!!.savePatronID("P-1001")
            IgniteKit.openHomeItem(home, "My Tickets")
            // Clearing the server's sessions just before the ticket screen loads makes that
            // screen's calls meet an expired session.
            ReplacementServer.identity.sessions.clear()
            val tickets = IgniteKit.started(EmvenueTpTicketsActivity::class.java)
            // The screen must finish and the cache must report signed out; only then must home be
            // current with the identity core signed out.
            TestApp.waitUntil { tickets.isFinishing && DataCache.isUserLoggedIn().value == false }
            TestApp.waitUntil { TestApp.current(home) is HomeFragment && !CoreConfig.identityCore.isUserSignedIn() }
        }
    }

    @Test
    fun signInLooksThePatronUpAndOpensTheTickets() {
        val signIn = fromHome("My Tickets", EmvenueTpSigninActivity::class.java)
        signIn.type("E-mail", "fan@solviren.example")
        signIn.type("Password", "wrong")
        signIn.tap("Sign in")
        // A wrong password must raise a dialog and keep the screen open, and the same screen is
        // then used again for the right password.
        until { TestApp.dialogShown() }
        assertTrue(!signIn.isFinishing)

        signIn.type("Password", "seats-2026")
        signIn.tap("Sign in")
        until { signIn.isFinishing }
        // A correct sign-in stores the patron ID that was looked up, and the patron search must
        // have been called with a bearer token.
        assertEquals("P-1001", EmvenueExternalTicketMaster.getInstance(signIn)!!.getMyPatronId())
        assertTrue(ReplacementServer.calls.any { it.path == "/prod/api/v1/Fly76ErZ5A/search/patron/v1" && it.bearer != null })
        // After the lookup, the ticket list must be the next screen started.
        IgniteKit.started(EmvenueTpTicketsActivity::class.java)
    }

    @Test
    fun signInOpensNoProgressScreenWhileOrderingsDataIsNotLoaded() {
        fromHome("My Tickets", EmvenueTpSigninActivity::class.java)
        // With no ordering data loaded, nothing else is queued after the sign-in screen, so no
        // progress screen was started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun signInShowsTheAccessPagesCopyAndLogoOnceOrderingsDataIsLoaded() {
        val home = TestApp.start().get()
        TestApp.signIn()
        IgniteKit.openHomeItem(home, "Order Food")
        // generateSequence stops at the first null. Each poll therefore drains what was started so
        // far, and any() looks for the ordering location screen among those activities.
        until { generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.any { it.component?.className == MobileOrderingLocationActivity::class.java.name } }
        // The ordering data is loaded by this point, so the sign-in screen opened next must show
        // the access page's copy and logo.
        IgniteKit.openHomeItem(home, "My Tickets")
        val signIn = IgniteKit.started(EmvenueTpSigninActivity::class.java)
        // The logo arrives later, so the test waits for the image view to get a drawable before it
        // checks the description text.
        until { signIn.findViewById<ImageView>(R.id.paciolan_signin_logo).drawable != null }
        assertEquals("Sign in to order food and drinks.", signIn.findViewById<TextView>(R.id.paciolan_signin_desc).text.toString())
    }

    @Test
    fun forgotPasswordShowsTheAccountsResetPage() {
        fromHome("My Tickets", EmvenueTpSigninActivity::class.java).tap("Forgot password?")
        val page = IgniteKit.started(EmvenueTpForgotPasswordActivity::class.java)
        val web = page.findViewById<WebView>(R.id.paciolan_forgot_password_web)
        // The web view's shadow reports the page that the forgot-password screen loaded last.
        assertEquals("https://tickets-api.example/account/forgot-password", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun myTicketsShowEachTicketsQrCard() {
        // a day without a time is shown as that day west of UTC too
        val zone = TimeZone.getDefault()
        // The default zone is set west of UTC here and restored in finally, so later tests in the
        // same process keep their zone even when an assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val tickets = fromHome("My Tickets", EmvenueTpTicketsActivity::class.java, "P-1001")
            until { tickets.find("Home Opener") != null }
            // Each event card shows its ticket count, in the singular for one ticket.
            assertTrue(tickets.texts().containsAll(listOf("2 Tickets", "Rivalry Night", "1 Ticket")))
            // Only the day prefix and the space after it are compared; the rest of the string is
            // not checked.
            assertTrue(tickets.texts().any { it.startsWith("Sat, Nov 14, 2026 ") })
            tickets.tap("Home Opener")
            // Tapping the event opens its cards, and the test waits for one ticket's code text to
            // appear.
            until { tickets.find("PAC-5001-C4") != null }
            assertTrue(tickets.texts().containsAll(listOf("101", "C", "4", "Season Ticket Member", "Show this card at gate 3")))
            // The scan list holds two entries, the same number as the event's "2 Tickets" label.
            assertEquals(2, tickets.findViewById<RecyclerView>(R.id.paciolan_tickets_scan).adapter!!.itemCount)
            // More than one QR image view can exist at once, so only the shown one is taken, and
            // its bitmap must be 200 pixels wide.
            val qr = tickets.window.decorView.allViews.first { it.id == R.id.qrcode_image && it.isShown } as ImageView
            assertEquals(200, (qr.drawable as BitmapDrawable).bitmap.width)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aTicketIsSentThenTheTransferCancelled() {
        val tickets = fromHome("My Tickets", EmvenueTpTicketsActivity::class.java, "P-1001")
        until { tickets.find("Home Opener") != null }
        tickets.tap("Transfer tickets")
        val send = IgniteKit.started(EmvenueTpAddToCartActivity::class.java)
        val seats = send.findViewById<ExpandableListView>(R.id.paciolan_add_to_cart_seats)
        // Child 0 of the seat list is the event's group row, so the first seat can be taken only
        // once at least two children exist.
        until { seats.childCount > 1 }
        // the first event's first seat, C4
        seats.getChildAt(1).findViewById<View>(R.id.main_lyt).performClick()
        send.type("Recipient's e-mail", "friend@solviren.example")
        send.tap("Send transfer")
        until { send.isFinishing }
        // The transfer just sent is the stub's last value, and this same object is read again
        // after the cancel to see its status.
        val transfer = PaciolanService.transfers.values.last()
        assertEquals("friend@solviren.example", transfer["to"].asString)
        // Sending one of the event's two seats leaves 2 − 1 = 1 item in the local ticket list.
        assertEquals(1, EmvenueExternalTicketMaster.getInstance(tickets)!!.ticketsList!!.myTickets!![0].itemsCount)

        tickets.tap("My transfers")
        until { tickets.find("Transfer to") != null }
        // The expected string is formatted in the default zone with a US locale, and the transfer
        // list must show exactly that text.
        val noon = java.text.SimpleDateFormat("EEE, MMM d, yyyy h:mm a", java.util.Locale.US).format(java.util.Date.from(java.time.Instant.parse("2026-09-01T12:30:00Z")))
        assertTrue(tickets.texts().contains(noon))
        // the transfer sent, beside the one received from that fan
        tickets.tap("Transfer to")
        val sent = IgniteKit.started(EmvenueTpTransferActivity::class.java)
        sent.tap("Cancel transfer")
        until { sent.isFinishing }
        // Cancelling restores the seat: the status becomes Cancelled and the stub's count for the
        // first event goes back from 1 to 2.
        assertEquals("Cancelled", transfer["status"].asString)
        assertEquals(2, PaciolanService.tickets["P-1001"]!![0].asJsonObject["itemsCount"].asInt)
        IgniteKit.started(EmvenueTpTicketsActivity::class.java)
    }

    /** The transfer screen of the link to transfer 7001, received by the fan. */
    private fun MainActivity.openTransferLink(): EmvenueTpTransferActivity {
        // The link first shows a progress screen. peekNextStartedActivity waits for the next
        // screen without taking it from the queue, so IgniteKit.started can still take it.
        handleRootDeepLink("emkit://tickets/transfer?transfer_id=7001")
        IgniteKit.started(EmProgressActivity::class.java)
        until { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return IgniteKit.started(EmvenueTpTransferActivity::class.java)
    }

    @Test
    fun aTransferLinkOpensTheTransferToAccept() {
        val home = TestApp.start().get()
        TestApp.signIn()
        EmvenueExternalTicketMaster.getInstance(home)!!.savePatronID("P-1001")
        val received = home.openTransferLink()
        // Both screens open for the same pending transfer before either is accepted, which leaves
        // the second one holding stale data.
        val stale = home.openTransferLink()
        assertTrue(received.texts().containsAll(listOf("Transfer from friend@solviren.example", "Pending", "C1", "B", "1")))
        received.tap("Accept")
        until { received.isFinishing }
        // Accepting adds a new last entry to the fan's tickets on the stub, holding only the
        // transferred ticket.
        val holiday = PaciolanService.tickets["P-1001"]!!.last().asJsonObject
        assertEquals("T-6001", holiday["items"].asJsonArray.single().asJsonObject["ticketId"].asString)
        IgniteKit.started(EmvenueTpTicketsActivity::class.java)

        // accepted already: the second screen's accept fails, and the tickets don't open again
        stale.tap("Accept")
        until { stale.isFinishing }
        // The stale accept starts no screen, and the new entry still holds just one item.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(1, holiday["items"].asJsonArray.size())
    }

    /** Home's Buy Tickets: an event's price level, a number of its tickets, then a section. */
    private fun seatsInCart(): EmvenueTpBuyTicketsActivity {
        val buy = fromHome("Buy Tickets", EmvenueTpBuyTicketsActivity::class.java)
        buy.tap("Home Opener")
        until { buy.find("Lower Bowl") != null }
        // Destructuring takes the first two plus buttons in view order, one for each price level,
        // and throws if fewer than two exist.
        val (plus, clubPlus) = buy.window.decorView.allViews.filter { it.id == R.id.seats_positive_count }.toList()
        // Two plus taps and one minus tap leave one ticket, so the Club plus that follows is
        // refused with a dialog. After the dialog is dismissed, plus brings the count back to two.
        plus.performClick(); plus.performClick()
        buy.window.decorView.allViews.first { it.id == R.id.seats_neg_count }.performClick()
        // one price level at a time, while it holds tickets
        clubPlus.performClick()
        assertTrue(TestApp.dialogShown())
        TestApp.dialog<android.app.Dialog>().dismiss()
        plus.performClick()
        buy.tap("Select seats")
        buy.tap("Lower Bowl Section 101")
        // The total of 97.00 is 2 × (45.00 + 3.50), so the service fee counts once for each seat.
        until { buy.find("Total $97.00") != null }
        return buy
    }

    @Test
    fun theSectionsOfferedHaveTheNumberOfSeatsChosen() {
        val buy = fromHome("Buy Tickets", EmvenueTpBuyTicketsActivity::class.java)
        buy.tap("Home Opener")
        until { buy.find("Lower Bowl") != null }
        val plus = buy.window.decorView.allViews.first { it.id == R.id.seats_positive_count }
        // Three tickets are chosen; section 101 must then be offered, and section 102 must be left
        // out.
        repeat(3) { plus.performClick() }
        buy.tap("Select seats")
        until { buy.find("Lower Bowl Section 101") != null }
        assertEquals(null, buy.find("Lower Bowl Section 102"))
    }

    @Test
    fun seatsOfAnEventGoIntoTheCart() {
        val buy = seatsInCart()
        assertTrue(buy.texts().contains("Home Opener\n2 × $45.00 + Service fee $3.50"))
        val cart = PaciolanService.carts.values.single()
        // The cart's first offer must hold seats 1 and 2, in that order.
        assertEquals(listOf("1", "2"), cart["offers"].asJsonArray[0].asJsonObject["event"].asJsonObject["seats"].asJsonArray.map { it.asJsonObject["seat"].asString })
    }

    @Test
    fun theCartTakesMoreOffersByPriceTypeAndGivesThemBack() {
        val buy = seatsInCart()
        buy.tap("Home Opener")
        until { buy.find("Club") != null }
        val clubPlus = buy.window.decorView.allViews.filter { it.id == R.id.seats_positive_count }.last()
        clubPlus.performClick(); clubPlus.performClick()
        buy.tap("Select seats")
        buy.tap("Club Club C1")
        until { buy.find("C") != null }
        // Every plus button shown in the Club section view is clicked once before the offers go
        // into the cart.
        buy.window.decorView.allViews.filter { it.id == R.id.seats_positive_count }.forEach { it.performClick() }
        buy.tap("Add to cart")
        until { buy.find("Total $259.00") != null }
        // The cart then holds three offers, with price type codes A, A and C in that order.
        assertEquals(listOf("A", "A", "C"), PaciolanService.carts.values.single()["offers"].asJsonArray.map { it.asJsonObject["priceType"].asJsonObject["code"].asString })

        // Each tap removes the offer with the first remove button. The totals step from 259.00 to
        // 162.00 to 63.50, which takes off 97.00 and then 98.50.
        val remove = { buy.window.decorView.allViews.first { it.id == R.id.paciolan_offer_remove }.performClick() }
        remove()
        until { buy.find("Total $162.00") != null }
        remove()
        until { buy.find("Total $63.50") != null }
        // the last offer takes the cart with it
        remove()
        // Removing the last offer must hide the cart view and leave the stub with no carts.
        until { !buy.findViewById<View>(R.id.paciolan_buy_cart).isShown }
        assertTrue(PaciolanService.carts.isEmpty())
    }

    @Test
    fun parkingOfAnEventGoesIntoTheCart() {
        val buy = fromHome("Buy Parking", EmvenueTpBuyTicketsActivity::class.java)
        buy.tap("Home Opener Parking")
        buy.tap("Lot A")
        until { buy.find("Home Opener Parking\n1 × $25.00 + Service fee $3.50") != null }
        // A parking lot goes into the cart as a single offer of type PARKING, with the same 3.50
        // fee added to its 25.00 price.
        assertEquals("PARKING", PaciolanService.carts.values.single()["offers"].asJsonArray[0].asJsonObject["offerType"].asString)
    }

    @Test
    fun guestCheckoutGoesToTheWalletAndThePurchaseIsReported() {
        val buy = seatsInCart()
        buy.type("E-mail", "guest@solviren.example")
        buy.type("First name", "Jo")
        buy.type("Last name", "Guest")
        buy.tap("Checkout")
        val guest = IgniteKit.started(GuestCheckoutActivity::class.java)
        // The intent's serialized payment request carries the cart ID, the 97.00 total as a float
        // and the guest's e-mail in its custom data.
        val payload = (guest.intent.getSerializableExtra("paymentClass") as EmvPaymentRequest).appCustomData!!.checkoutPayload!!
        val cart = PaciolanService.carts.values.single()
        assertEquals(cart["iD"].asInt, payload.pacCart)
        assertEquals(97.0f, payload.totalAmount)
        assertEquals("guest@solviren.example", payload.pacPayload!!.patron!!.emailAddress!!.address)

        // declined, the guest is told once, in the checkout
        mapOf(R.id.guest_number to "4111111111111111", R.id.guest_expiry to "12/29", R.id.guest_cvv to "999").forEach { (id, text) -> guest.findViewById<EditText>(id).setText(text) }
        // With the stub's approval still off, the first payment is declined, and exactly one
        // dialog must be showing.
        guest.findViewById<View>(R.id.guest_pay).performClick()
        until { TestApp.dialogShown() }
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        ShadowDialog.getLatestDialog().dismiss()
        // the wallet's charge, approved by this test: the buy screen shows the order that the reply names
        WalletBillingService.paciolan = true
        // With the stub's approval switched on, the next payment tap must lead to a purchase being
        // recorded.
        guest.findViewById<View>(R.id.guest_pay).performClick()
        until { PaciolanService.purchases.isNotEmpty() }
        val order = buy.findViewById<TextView>(R.id.paciolan_buy_confirmation).text.toString().removePrefix("Order confirmed ")
        // The confirmation must end in digits that match the order named in the purchase body, and
        // no dialog may still be showing.
        assertTrue(order.matches(Regex("\\d+")) && PaciolanService.purchases.single().body.contains("\"order\":\"$order\""))
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}

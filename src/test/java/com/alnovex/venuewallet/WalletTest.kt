/*
 * Robolectric tests that drive the venue wallet through its screens and its VenueWalletManager
 * entry points, then check both the rows the wallet renders and what the stub services recorded.
 * Before each test, newProcess clears the wallet's static managers, notifiers and payment request,
 * so every test starts with no leftover wallet state. Each test then starts the app, signs in, and
 * opens the wallet from Home or from a manager call such as payWithWallet. walletShown stores the
 * wallet list in `list`, and rows, row and tapCard all read that field, so a wallet must be shown
 * before any of them is called. Notifier objects append their callbacks to `heard`, which tests
 * poll to learn the order and outcome of a payment; billing switches such as charges are turned on
 * after a first attempt, so one action is seen both declined and approved.
 */
package com.alnovex.venuewallet

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.alnovex.initv2.holder.PayWalletNotifier
import com.alnovex.emvenue.ignite.IgniteKit
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.fragments.EcomReceiptFragment
import com.alnovex.venuewallet.fragments.EcomSpendDetailFragment
import com.alnovex.venuewallet.fragments.EcommerceConfirmationFragment
import com.alnovex.venuewallet.fragments.EcommerceEntryPointActivity
import com.alnovex.venuewallet.fragments.EcommerceWalletMainFragment
import com.alnovex.venuewallet.model.AppCustomData
import com.alnovex.venuewallet.model.EmvOrderDetails
import com.alnovex.venuewallet.model.EmvPaymentItem
import com.alnovex.venuewallet.model.EmvPaymentRequest
import com.alnovex.venuewallet.model.EmvPaymentSummary
import com.alnovex.venuewallet.model.EmvTicketDetails
import com.alnovex.venuewallet.model.eMVPaymentItemType
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse
import com.alnovex.venuewallet.model.ordering.PayError
import com.alnovex.venuewallet.notifiers.EcomCheckoutOfferingNotifier
import com.alnovex.venuewallet.notifiers.EcommerceWalletAuthorizePayNotifier
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier
import com.alnovex.venuewallet.shift4.Shift4Activity
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.Gson
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.main.MainActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.ReplacementServer
import stubs.server.WalletBillingService
import stubs.server.WalletService
import java.time.Duration

/**
 * Robolectric runs these tests on the JVM against shadowed Android classes, so looper time,
 * started activities, popups and dialogs can be inspected and advanced by hand.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    /**
     * Set by walletShown and read by every row helper; using it before a wallet has been shown
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var list: RecyclerView
    /**
     * Kept so a test can pause and resume Home around another screen, as the card-screen test
     * does.
     */
    private lateinit var home: org.robolectric.android.controller.ActivityController<MainActivity>
    /**
     * The signed-in user's id: it keys the WalletService card, stored-value and code maps and
     * appears in request paths such as the default-card PUT.
     */
    private val fan = "5b0e6a52-1f0c-4c77-9a52-0c3e1f6b7d21"
    /**
     * Callback log filled by the notifier objects below; JUnit makes a new test instance per
     * method, so it starts empty in every test.
     */
    private val heard = mutableListOf<String>()

    /**
     * Runs before each test, so a singleton built in one test, bound to that test's application,
     * is never reused in the next.
     */
    @Before
    fun newProcess() {
        // the wallet's singletons outlive a test's application
        VenueWalletManager.venueWalletManager = null
        // The services manager, utility and the three notifier slots are cleared as well, so a
        // callback from an earlier test can never reach this test's `heard`.
        WalletServicesManager.walletServicesManager = null
        // Cleared together with the managers above, so this static is rebuilt alongside them.
        EcommerceWalletUtility.ecommerceWalletUtility = null
        // The pay-charge notifier slot is cleared like the other callback slots.
        VenueWalletManager.payChargeNotifier = null
        // Cleared so the wallet-pay callback registered by an earlier test is gone.
        VenueWalletManager.walletPayNotifier = null
        // Cleared so the authorize-pay callback registered by an earlier test is gone.
        VenueWalletManager.walletAuthorizePayNotifier = null
        // Cleared so a cart left over from an earlier payment test is not shown again.
        VenueWalletManager.paymentRequest = null
        // Google Pay starts out not ready, so its row is hidden unless a test such as
        // googlePayPaysTheCartWhenItIsReady sets this to true first.
        PaymentsClient.readyToPay = false
        // Clears the identity manager's static instance, so sign-in builds it again for this
        // test's application.
        TestApp.setStatic(VenuetizeIdentityManager::class.java, "instance", null)
    }

    /** The server's data changed as told, Home's "Wallet" row, for the signed-in fan, opens the wallet in the Emkit screen host. */
    private fun openFromHome(serverData: () -> Unit = {}): MainActivity {
        // The controller is kept in `home` so later steps can pause and resume this activity.
        home = TestApp.start()
        val activity = home.get()
        // Runs after start but before sign-in, so changes to the stub data, such as a later start
        // date, are in place before the wallet loads them.
        serverData()
        TestApp.signIn()
        // Opens the Home item whose title is "Wallet", which is expected to host the wallet list
        // inside MainActivity.
        IgniteKit.openHomeItem(activity, "Wallet")
        return walletShown(activity)
    }

    /**
     * Generic over the host so the same wait serves MainActivity, EcommerceWalletActivity and
     * EcommerceMainActivity.
     */
    private fun <A : Activity> walletShown(activity: A): A {
        // The list is visible only once the wallet has loaded; the safe call keeps the wait going
        // while the view is not yet inflated.
        TestApp.waitUntil { activity.findViewById<RecyclerView>(R.id.ecom_wallet_recycler)?.visibility == View.VISIBLE }
        // Assigned only after the wait, so row helpers never read a list that is still loading.
        list = activity.findViewById(R.id.ecom_wallet_recycler)
        return activity
    }

    /** The wallet started from a pay call, after home and sign-in, opened on its cart. */
    private fun payFromHome(pay: (VenueWalletManager) -> Unit): EcommerceWalletActivity {
        // Opened from Home first so the user is signed in and the wallet is loaded before the pay
        // call.
        openFromHome()
        // The manager built after newProcess; the caller decides which pay method runs.
        pay(VenueWalletManager.getInstance(RuntimeEnvironment.getApplication())!!)
        // The wallet activity the pay call started.
        val wallet = IgniteKit.started(EcommerceWalletActivity::class.java)
        // Only a wallet opened with "from" set to "cart" shows the card list; any other start, as
        // with processTransaction, is returned at once without waiting for it.
        return if (wallet.intent.getStringExtra("from") == "cart") walletShown(wallet) else wallet
    }

    /**
     * Builds a request with one ORDERTOTAL summary line. The default 12.5 is what shows as "Pay
     * $12.50". ticket = true adds empty ticket details parsed from JSON, which routes payment to
     * pre-authorization, and the custom data carries cart "cart-77" at location "31".
     */
    private fun order(ticket: Boolean = false, total: Double = 12.5) = EmvPaymentRequest(
        EmvOrderDetails(total.toFloat(), arrayListOf()),
        EmvPaymentSummary(arrayListOf(EmvPaymentItem().apply { itemTitle = "Order Total"; amount = total; itemType = eMVPaymentItemType.ORDERTOTAL.getValue() })),
        if (ticket) Gson().fromJson("{\"items\": {}}", EmvTicketDetails::class.java) else null, AppCustomData().apply { cartId = "cart-77"; locationId = "31" }
    )

    /** Each row's texts, in order. */
    private fun rows(): List<String> = TestApp.rows(list).map { row -> TestApp.shownTexts(row).joinToString(" ") }

    /**
     * Returns the first row whose text contains the given part; Kotlin's first throws
     * NoSuchElementException when none matches, which fails the test.
     */
    private fun row(text: String) = TestApp.rows(list).first { row -> TestApp.shownTexts(row).any { it.contains(text) } }

    /**
     * Tapping a card's main layout opens its action dialog, which choose then answers.
     */
    private fun tapCard(text: String) = row(text).findViewById<View>(R.id.card_main_layout).performClick()

    /**
     * Picks an item by its label from the latest AlertDialog list and lets the main looper run its
     * effects.
     */
    private fun choose(item: String) {
        val dialog = TestApp.dialog<AlertDialog>()
        // first throws if the dialog has no item with exactly this label.
        val index = (0 until dialog.listView.adapter.count).first { dialog.listView.adapter.getItem(it) == item }
        // The list's child may not be laid out under Robolectric; a spare View stands in so
        // performItemClick still reaches the item listener, which is given the index.
        dialog.listView.performItemClick(dialog.listView.getChildAt(index) ?: View(dialog.context), index, index.toLong())
        TestApp.idle()
    }

    /**
     * Each pair is a view id and the text typed into that EditText; ids that are not EditTexts
     * would fail the cast.
     */
    private fun fill(root: View, vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> root.findViewById<EditText>(id).setText(text) }

    /**
     * Waits for the progress spinner to go, which is how a finished request shows when neither the
     * list nor a dialog changes.
     */
    private fun progressGone(root: View, id: Int = R.id.ecom_wallet_progress) = TestApp.waitUntil { root.findViewById<View>(id).visibility == View.GONE }

    /**
     * Text of the latest AlertDialog's message, trimmed; `!!` fails the test if that dialog has no
     * message view.
     */
    private fun message() = TestApp.dialog<AlertDialog>().findViewById<TextView>(android.R.id.message)!!.text.toString().trim()

    /**
     * Last four digits of the user's cards in server order; the first entry is the default card,
     * as the make-default test shows by moving 5454 to the front.
     */
    private fun cards() = WalletService.cards[fan]!!.map { it["last_4"].asString }

    /**
     * Recorded requests whose path ends with the given suffix, so host and prefix can vary.
     */
    private fun calls(path: String) = ReplacementServer.calls.filter { it.path.endsWith(path) }

    /** Opens the add-card form from the wallet's add-card row, with the processor chosen. */
    private fun addCardForm(activity: Activity, processor: Int): View {
        // The add-card control sits inside the "Add Card" row, not on its main layout.
        row("Add Card").findViewById<View>(R.id.wallet_add_card).performClick()
        TestApp.idle()
        // Checking a radio button selects the processor before the form is submitted.
        activity.findViewById<RadioButton>(processor).isChecked = true
        // Root of the form, so fill can find every field by id.
        return activity.findViewById<View>(R.id.ecom_add_processor).rootView
    }

    /**
     * Fills every field with fixed test data and submits; the expiry 11/30 is why added cards show
     * as "Exp 11/30".
     */
    private fun submitCard(root: View, number: String) {
        fill(root, R.id.ecom_add_name to "Alex Fan", R.id.ecom_add_number to number, R.id.ecom_add_expiry to "11/30", R.id.ecom_add_cvv to "123", R.id.ecom_add_zip to "19148")
        root.findViewById<View>(R.id.ecom_add_submit).performClick()
    }

    /**
     * Both cards, stored value, coupons and benefits appear in one list, each section with a
     * header that carries its count, and the wallet configuration call is made.
     */
    @Test
    fun homeOpensTheWalletWithItsAppearanceAndAllItsCards() {
        val activity = openFromHome()
        assertTrue(TestApp.childScreen(activity) is EcommerceWalletMainFragment)
        // The header background must be a plain ColorDrawable of exactly this opaque colour; a
        // different drawable type fails the cast.
        assertEquals(0xFF1D428A.toInt(), (activity.findViewById<View>(R.id.ecom_wallet_header).background as ColorDrawable).color)
        assertEquals(
            listOf(
                "Credit / Debit Cards 2", "Visa Exp 09/29 *4242", "Mastercard Exp 03/28 *5454", "Add Card",
                "Stored Value 2 Cards to pay with Transfer benefits", "Flyers Cash Exp 12/30 \$25.00", "Arena Rewards",
                "Coupons 2", "Concession credit Valid 12/31/30 \$10.00", "Welcome 15% off Valid 06/30/30",
                "Benefits 1 Benefits you can use or transfer Transfer benefits", "Club 10% off Exp 12/31/30 10%"
            ), rows()
        )
        // The configuration endpoint must have been called at least once while the wallet opened.
        assertTrue(ReplacementServer.calls.any { it.path == "/PWA/Fly76ErZ5A/2001/wallet/config/v1" })
    }

    /**
     * Make-default and remove both go to the server, and the list follows the server's answer.
     */
    @Test
    fun aCardIsMadeTheDefaultOrRemovedOnTheServerAndTheListFollows() {
        openFromHome()
        // Tapping *5454 opens the action dialog for that card.
        tapCard("*5454")
        choose("Make default card")
        // Row 0 is the header, so row 1 is the default card; after the change the Mastercard moves
        // up from row 2.
        TestApp.waitUntil { rows().getOrNull(1) == "Mastercard Exp 03/28 *5454" }
        assertEquals(listOf("5454", "4242"), cards())
        // 7002 is the Mastercard's id; the default is set with a PUT under the user's id.
        assertTrue(ReplacementServer.calls.any { it.method == "PUT" && it.path.endsWith("/userbyig/$fan/wallet/defaultcard/7002/v1") })

        tapCard("*4242")
        choose("Remove card")
        // With one card left, the header count drops to 1 and "Add Card" moves up to row 2.
        TestApp.waitUntil { rows().take(3) == listOf("Credit / Debit Cards 1", "Mastercard Exp 03/28 *5454", "Add Card") }
        assertEquals(listOf("5454"), cards())

        // a card gone from the server leaves the list as it is
        WalletService.cards[fan]!!.clear()
        // The server no longer has *5454, so removing it fails and the wallet must not drop the
        // row.
        tapCard("*5454")
        choose("Remove card")
        progressGone(list.rootView)
        // After the failed remove the Mastercard is still the first card.
        assertEquals("Mastercard Exp 03/28 *5454", rows()[1])
    }

    /**
     * Editing a card changes it on the server and in the list.
     */
    @Test
    fun aCardIsEditedOnTheServer() {
        // Opens the wallet from Home so the card rows are shown.
        val activity = openFromHome()
        tapCard("*4242")
        choose("Edit card")
        // The edit form opens with the card's data filled in, so only name and expiry are typed
        // here.
        val form = activity.findViewById<View>(R.id.ecom_add_name).rootView
        fill(form, R.id.ecom_add_name to "Alex Q Fan", R.id.ecom_add_expiry to "10/31")
        form.findViewById<View>(R.id.ecom_add_submit).performClick()
        // The edited expiry shows in the Visa row once the server's answer is loaded.
        TestApp.waitUntil { rows().getOrNull(1) == "Visa Exp 10/31 *4242" }
        // The full name is split at its first space: "Alex Q Fan" gives the last name "Q Fan".
        assertEquals("Q Fan", WalletService.cards[fan]!![0]["last_name"].asString)
    }

    /**
     * The FreedomPay radio sends the card to the FreedomPay billing stub, which declines until its
     * flag is set.
     */
    @Test
    fun aCardIsAddedThroughFreedomPayOnceItApproves() {
        val activity = openFromHome()
        val form = addCardForm(activity, R.id.ecom_add_freedompay)
        submitCard(form, "4111111111111111")
        // The add form has its own progress view, separate from the wallet's.
        progressGone(form, R.id.ecom_add_progress)
        assertEquals("The card was declined", message())
        // A declined card adds nothing on the server.
        assertEquals(listOf("4242", "5454"), cards())

        WalletBillingService.freedomPay = true
        // The same filled form is sent again, now approved.
        form.findViewById<View>(R.id.ecom_add_submit).performClick()
        // Row 3 is the new card, right after the two existing cards; "Add Card" moves down to row
        // 4.
        TestApp.waitUntil { rows().getOrNull(3) == "Visa Exp 11/30 *1111" }
        // The credit-card request carries the processor's token, whose first two letters must be
        // "FP".
        assertEquals("FP", calls("/freedompay/credit_cards/").single().json.asJsonObject["creditCardToken"].asString.take(2))
    }

    /**
     * The hosted-page processor takes the card number on its own page instead of the wallet form.
     */
    @Test
    fun aCardIsAddedThroughVantivsHostedPage() {
        val activity = openFromHome()
        WalletBillingService.vantiv = true
        // Submitting with this processor loads the processor's page into a WebView instead of
        // sending the form.
        addCardForm(activity, R.id.ecom_add_vantiv).findViewById<View>(R.id.ecom_add_submit).performClick()
        // Waits until the WebView has loaded a URL, which carries the setup id.
        TestApp.waitUntil { activity.findViewById<WebView>(R.id.ecom_payment_web)?.let { shadowOf(it).lastLoadedUrl } != null }
        val web = activity.findViewById<WebView>(R.id.ecom_payment_web)
        // the card is entered on the processor's page, which hands back to the return URL
        val setup = shadowOf(web).lastLoadedUrl.substringAfter("TransactionSetupID=")
        // The card is posted straight to the processor's page with that setup id, off the main
        // thread through TestApp.await.
        val page = TestApp.await {
            OkHttpClient().newCall(Request.Builder().url("https://transaction.elementexpress.com/").post(FormBody.Builder().add("TransactionSetupID", setup)
                .add("CardNumber", "5555555555554444").add("ExpirationMonth", "08").add("ExpirationYear", "31").add("CVV", "321").build()).build()).execute().body!!.string()
        }
        // The page's answer holds the return URL after "url=", up to a single quote; it is handed
        // to the WebView client as if the page had navigated there, which starts the wallet's
        // add-card step.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, Regex("url=([^']+)").find(page)!!.groupValues[1])
        TestApp.waitUntil { TestApp.dialogShown() }
        assertEquals("The card was added to your wallet.", message())
        // Closing the success dialog triggers the list refresh that shows the new Mastercard.
        TestApp.dialog<AlertDialog>().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.waitUntil { rows().getOrNull(3) == "Mastercard Exp 08/31 *4444" }
    }

    /**
     * The Authorize.Net radio sends the card through a customer profile.
     */
    @Test
    fun aCardIsAddedThroughAuthorizeNet() {
        val activity = openFromHome()
        WalletBillingService.authorizeNet = true
        submitCard(addCardForm(activity, R.id.ecom_add_authorize), "4012888888881881")
        TestApp.waitUntil { rows().getOrNull(3) == "Visa Exp 11/30 *1881" }
        // The single API call names the profile "CP-" followed by the first group of the user's
        // id.
        assertTrue(calls("/request.api").single().body.contains("<customerProfileId>CP-5b0e6a52</customerProfileId>"))
    }

    /**
     * The Shift4 choice starts a separate card screen.
     */
    @Test
    fun aCardIsAddedThroughShift4sScreen() {
        val activity = openFromHome()
        addCardForm(activity, R.id.ecom_add_shift4).findViewById<View>(R.id.ecom_add_submit).performClick()
        // Home is paused while that screen is in front, as Android would do.
        home.pause()
        // The card screen the Shift4 choice started.
        val shift4 = IgniteKit.started(Shift4Activity::class.java)
        // Root of that screen's add form, so submitCard can fill it.
        val form = shift4.findViewById<View>(R.id.ecom_add_name).rootView
        submitCard(form, "4111111111111111")
        // This screen has its own progress view, like the add form.
        progressGone(form, R.id.ecom_add_progress)
        // The processor's decline text is shown as the dialog message.
        assertEquals("DECLINED", message())

        WalletBillingService.shift4 = true
        form.findViewById<View>(R.id.ecom_add_submit).performClick()
        // After approval the screen finishes itself.
        TestApp.waitUntil { shift4.isFinishing }
        // Resuming Home lets the wallet reload and show the new card.
        home.resume()
        TestApp.waitUntil { rows().getOrNull(3) == "Visa Exp 11/30 *1111" }
    }

    /**
     * A promo code adds a stored-value card; an external card is then asked for its balance.
     */
    @Test
    fun aPromoCodeAddsACardAndAnExternalCardShowsItsBalance() {
        // Opens the wallet from Home so the promo entry is shown.
        val activity = openFromHome()
        // The promo entry opens the code field and its submit button.
        activity.findViewById<View>(R.id.ecom_promo_first_layout).performClick()
        activity.findViewById<EditText>(R.id.ecom_promo_edit).setText("welcome5")
        activity.findViewById<View>(R.id.ecom_promo_submit).performClick()
        TestApp.waitUntil { TestApp.dialogShown() }
        assertEquals("The card was added to your wallet.", message())
        // The new stored-value card is last in the server's list.
        assertEquals("Welcome Credit", WalletService.svCards[fan]!!.last()["name"].asString)

        row("Arena Rewards").findViewById<View>(R.id.card_main_layout).performClick()
        // The balance comes from the server and is then shown in the card's own row.
        choose("Check balance")
        TestApp.waitUntil { rows().contains("Arena Rewards \$12.50") }
    }

    /**
     * A QR payment code is fetched for a card and fetched again each time its timer runs out,
     * until the dialog is closed.
     */
    @Test
    fun aPaymentCodeIsShownAndRenewedWhenItsTimerEnds() {
        val activity = openFromHome()
        tapCard("*4242")
        choose("Show payment code")
        // One code request has reached the server and the dialog is up.
        TestApp.waitUntil { WalletService.codes.size == 1 && TestApp.dialogShown() }
        val dialog = ShadowDialog.getLatestDialog()
        // The QR image inside the code dialog.
        val code = dialog.findViewById<ImageView>(R.id.qr_image)
        // the code shows plainly: no scanner bar over it, no shimmer fading it
        assertTrue(code.drawable != null && code.isShown && code.parent !is ShimmerFrameLayout)
        assertFalse(dialog.findViewById<View>(R.id.scanner_bar_lyt).isShown)
        // The code was asked for card 7001, the Visa *4242.
        assertEquals("7001", WalletService.codes[0]["creditCard"].asString)
        val loading = activity.findViewById<View>(R.id.ecom_wallet_progress)
        // Advancing the main looper by 31 seconds lets the code's timer fire once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        // The renewal made a second request, and the wallet's spinner is hidden again.
        TestApp.waitUntil { WalletService.codes.size == 2 && !loading.isShown }
        // closed while its renewal loads, the code stays closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        // Dismissed after the third renewal started but before it loaded.
        dialog.dismiss()
        // The in-flight renewal still completes on the server, giving 3 requests.
        TestApp.waitUntil { WalletService.codes.size == 3 && !loading.isShown }
        // That late answer must not open the dialog again.
        assertFalse(TestApp.dialogShown())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        // A further 31 seconds makes no fourth request, so the timer stopped with the dialog.
        assertEquals(3, WalletService.codes.size)
    }

    /**
     * Spend details open in their own activity, with a detail screen for a load and a receipt for
     * a payment.
     */
    @Test
    fun aStoredValueCardShowsItsSpendHistoryWithReceiptAndDetails() {
        openFromHome()
        row("Flyers Cash").findViewById<View>(R.id.card_main_layout).performClick()
        choose("Spend Details")
        // The spend screen is started as a new activity; the wait ends once it is queued.
        TestApp.waitUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val spend = IgniteKit.started(EcommerceEntryPointActivity::class.java)
        // The spend history list on that activity.
        val history = spend.findViewById<ListView>(R.id.spend_listing_view)
        TestApp.waitUntil { history.adapter != null }
        // the newest first: a load opens its message, a payment its receipt
        assertEquals(listOf("Payment", "Load"), (0..1).map { (history.adapter.getItem(it) as com.alnovex.venuewallet.model.EcomSpendHistoryResponse).transactionTypeLabel })
        // Row 1 is the load, which opens its detail message.
        history.adapter.getView(1, null, history).performClick()
        TestApp.waitUntil { spend.supportFragmentManager.fragments.lastOrNull() is EcomSpendDetailFragment }
        // Lets the detail fragment bind its texts before they are read.
        TestApp.idle()
        assertEquals("Loaded at the box office", spend.findViewById<TextView>(R.id.ap_history_details_text_desc2).text.toString())
        // Back returns to the list, which is rebuilt, so the view is found again below.
        spend.onBackPressedDispatcher.onBackPressed()
        TestApp.waitUntil { spend.findViewById<ListView>(R.id.spend_listing_view)?.adapter?.count == 2 }
        spend.findViewById<ListView>(R.id.spend_listing_view).let { it.adapter.getView(0, null, it).performClick() }
        // Row 0, the payment, opens its receipt.
        TestApp.waitUntil { spend.supportFragmentManager.fragments.lastOrNull() is EcomReceiptFragment }
        TestApp.idle()
        // The receipt names the store the payment was made at.
        assertEquals("Section 101 Grill", spend.findViewById<TextView>(R.id.receipt_store).text.toString())
    }

    /**
     * Sharing a benefit is limited, and each attempt reports its result in a dialog.
     */
    @Test
    fun aBenefitIsSharedAsFarAsItsLimitAllows() {
        // Opens the wallet from Home so the benefit row is shown.
        openFromHome()
        // an empty address is refused and uses up no share
        val messages = listOf("", "friend@solviren.example", "friend@solviren.example").map { email ->
            row("Club 10% off").findViewById<View>(R.id.card_main_layout).performClick()
            // The share dialog just opened.
            val dialog = TestApp.dialog<AlertDialog>()
            // The dialog's layout gives the field no known id, so the first EditText found in its
            // view tree is used.
            editTexts(dialog.window!!.decorView).first().setText(email)
            // The positive button sends the share request.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The wallet's spinner going away marks the end of each attempt, before its result
            // dialog is read.
            progressGone(list.rootView)
            // Each attempt's message is collected into the list.
            message()
        }
        // With this data, one share succeeds and the next one is refused as over the limit.
        assertEquals(listOf("An e-mail address is needed", "The benefit was shared.", "This benefit has been shared as often as it can be"), messages)
        // Every share request sent names offering 601.
        assertTrue(calls("/offerings/shares/").all { it.json.asJsonObject["offering"].asInt == 601 })
    }

    /**
     * Depth-first walk that collects EditTexts in child order, so first() is the topmost field.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Stored value is sent to another user for an event and then taken back.
     */
    @Test
    fun storedValueIsTransferredForAnEventAndTheTransferCancelled() {
        // Opens the wallet from Home so the Stored Value section is shown.
        val activity = openFromHome()
        // The transfer link in the Stored Value header opens the transfer screen.
        row("Stored Value").findViewById<View>(R.id.transfer_payment_text).performClick()
        // The transfer screen is ready once it shows the event.
        TestApp.waitUntil { activity.findViewById<TextView>(R.id.ecom_transfer_event)?.text == "Flyers vs. Rangers" }
        // no recipient: refused
        fill(activity.window.decorView, R.id.ecom_transfer_amount to "10")
        // Submitting without a recipient shows the e-mail message.
        activity.findViewById<View>(R.id.ecom_transfer_submit).performClick()
        TestApp.waitUntil { TestApp.dialogShown() }
        assertEquals("An e-mail address is needed", message())
        // The amount is typed again along with the recipient.
        fill(activity.window.decorView, R.id.ecom_transfer_email to "friend@solviren.example", R.id.ecom_transfer_amount to "10")
        // The amount field formats "10" as "$10".
        assertEquals("\$10", activity.findViewById<EditText>(R.id.ecom_transfer_amount).text.toString())
        activity.findViewById<View>(R.id.ecom_transfer_submit).performClick()
        val history = activity.findViewById<ExpandableListView>(R.id.ecom_transfer_history)
        // One group in the history means one transfer was made.
        TestApp.waitUntil { (history.expandableListAdapter?.groupCount ?: 0) == 1 }
        // The first stored-value card drops from 25.00 to 15.00 after the $10 transfer.
        assertEquals("15.00", WalletService.svCards[fan]!![0]["balance"].asString)
        // The transfer row is a child view built straight from the adapter.
        val transfer = history.expandableListAdapter.getChildView(0, 0, true, null, history)
        assertEquals("\$10.00", transfer.findViewById<TextView>(R.id.transferto_amount_value).text.toString())
        // Cancelling the transfer gives the value back.
        transfer.findViewById<View>(R.id.cancel_tranfer).performClick()
        TestApp.waitUntil { history.expandableListAdapter.groupCount == 0 }
        // The balance is back to 25.00: 15.00 plus the $10.
        assertEquals("25.00", WalletService.svCards[fan]!![0]["balance"].asString)
        activity.onBackPressedDispatcher.onBackPressed()
        // Back in the wallet, the card row shows the restored $25.00.
        TestApp.waitUntil { rows().contains("Flyers Cash Exp 12/30 \$25.00") }
    }

    /** A cart paid with the Visa card; with tips on, the order's confirmation follows. */
    private fun payCart(): EcommerceWalletActivity {
        // Pays the default order of $12.50 from the wallet.
        val wallet = payFromHome { it.payWithWallet(RuntimeEnvironment.getApplication(), order(), authorizeNotifier()) }
        assertEquals("Pay \$12.50", wallet.findViewById<TextView>(R.id.ecom_wallet_title).text.toString())
        tapCard("*4242")
        progressGone(wallet.window.decorView)
        // The declined attempt sends only the failure callback, with the server's message.
        assertEquals(listOf("failure The payment was declined"), heard)
        WalletBillingService.charges = true
        tapCard("*4242")
        // The second callback is the payment result.
        TestApp.waitUntil { heard.size == 2 }
        return wallet
    }

    /**
     * Records each callback as a short tag in `heard`; success and failure also keep their
     * payload, so tests can check text in it.
     */
    private fun authorizeNotifier() = object : EcommerceWalletAuthorizePayNotifier {
        // Records that the wallet was closed.
        override fun onWalletClosed(type: Int, traceIdMessage: String?) { heard.add("closed") }
        // Records an authorize error.
        override fun onAuthorizeError(errorMessage: PayError?, traceIdMessage: String?) { heard.add("authorize") }
        // Keeps the checkout response so tests can find the order id in it.
        override fun onPaySuccess(payCheckoutResponse: String?, traceIdMessage: String?) { heard.add("paid $payCheckoutResponse") }
        // Keeps the failure text, such as "The payment was declined".
        override fun onPayFailure(errorMessage: String?, traceIdMessage: String?) { heard.add("failure $errorMessage") }
    }

    /**
     * The cart is paid with the Visa card chosen in the list.
     */
    @Test
    fun payWithWalletPaysTheCartWithTheChosenCard() {
        // Pays the cart, first declined and then approved.
        payCart()
        // Google Pay, not ready to pay, is not offered
        assertFalse(rows().any { it.contains("Payment") })
        // Only the approved order was recorded.
        val order = WalletBillingService.orders.values.single()
        // The order carries the cart and location from order() and card 7001, the Visa *4242.
        assertEquals(listOf("cart-77", "31", "7001"), listOf("cartId", "locationId", "creditCard").map { order[it].asString })
        // heard[1] holds the success response, which must name the order's identifier.
        assertTrue(heard[1].contains(order["eCommerceOrderIdentifier"].asString))
    }

    /**
     * A card added while paying can pay at once.
     */
    @Test
    fun aCardAddedInTheCartPaysIt() {
        // A cart payment opens the wallet on its card list.
        val wallet = payFromHome { it.payWithWallet(RuntimeEnvironment.getApplication(), order(), authorizeNotifier()) }
        // The cart shows the same card section as the plain wallet.
        assertEquals(listOf("Credit / Debit Cards 2", "Visa Exp 09/29 *4242", "Mastercard Exp 03/28 *5454", "Add Card"), rows().take(4))
        WalletBillingService.authorizeNet = true
        submitCard(addCardForm(wallet, R.id.ecom_add_authorize), "4012888888881881")
        // The new card joins the list in the cart as it does in the plain wallet.
        TestApp.waitUntil { rows().getOrNull(3) == "Visa Exp 11/30 *1881" }
        WalletBillingService.charges = true
        tapCard("*1881")
        // Only one callback arrives, because charges were on before the first tap.
        TestApp.waitUntil { heard.size == 1 }
        // The id the server gave the new card.
        val card = WalletService.cards[fan]!!.single { it["last_4"].asString == "1881" }["id"].asString
        // The order was paid with that new card.
        assertEquals(card, WalletBillingService.orders.values.single()["creditCard"].asString)
    }

    /**
     * After payment the confirmation screen takes a tip charged to a card chosen in a popup.
     */
    @Test
    fun aTipIsPaidOnThePaidOrdersConfirmation() {
        // Pays the cart, first declined and then approved.
        val wallet = payCart()
        // The confirmation screen follows the payment.
        TestApp.waitUntil { wallet.supportFragmentManager.fragments.lastOrNull() is EcommerceConfirmationFragment }
        // Lets the confirmation screen bind its views before they are used.
        TestApp.idle()
        (wallet.findViewById<RadioGroup>(R.id.ecom_confirm_tips).getChildAt(1) as RadioButton).performClick()
        // Opens a popup listing the cards to pay the tip with.
        wallet.findViewById<View>(R.id.ecom_confirm_card).performClick()
        // The card popup just opened.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as PopupWindow
        // The popup's card list.
        val cards = popup.contentView.findViewById<RecyclerView>(R.id.ecom_pay_option_cards)
        // Row 1 of the popup's list is the Mastercard.
        val card = TestApp.rows(cards)[1]
        // The card is chosen with a pressed-then-released touch 5 px inside its top-left corner,
        // sent through the list.
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
            cards.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, card.x + 5, card.y + 5, 0))
        }
        // The pay button on the confirmation screen.
        val pay = wallet.findViewById<TextView>(R.id.ecom_confirm_pay)
        // The button names the chosen card.
        assertEquals("Pay with *5454 Mastercard", pay.text.toString())
        // Sends the tip.
        pay.performClick()
        TestApp.waitUntil { WalletBillingService.tips.size == 1 }
        // The tip of 1.88 goes to card 7002, the Mastercard; 1.88 equals 15% of 12.50, which is
        // 1.875, rounded to cents.
        assertEquals(listOf("1.88", "7002"), listOf("total_amount", "credit_card").map { WalletBillingService.tips[0][it].asString })
    }

    /**
     * A ticket order is pre-authorized rather than charged, and the card used becomes the default.
     */
    @Test
    fun aTicketOrderIsPreAuthorizedOnTheChosenCard() {
        // The ticket order uses the notifier without trace ids, which gets a typed response.
        val wallet = payFromHome {
            it.payWithWallet(RuntimeEnvironment.getApplication(), order(ticket = true), object : EcommerceWalletPayNotifier {
                override fun onWalletClosed(type: Int) { heard.add("closed") }
                override fun onAuthorizeError(errorMessage: PayError) { heard.add("authorize") }
                override fun onPaySuccess(payCheckoutResponse: PayCheckoutResponse) { heard.add("paid") }
                override fun onPayFailure() { heard.add("failure") }
            })
        }
        // The first tap on *5454, with charges still off.
        tapCard("*5454")
        // The first attempt is declined.
        TestApp.waitUntil { heard == listOf("failure") }
        WalletBillingService.charges = true
        tapCard("*5454")
        // On success the wallet closes itself.
        TestApp.waitUntil { wallet.isFinishing }
        assertEquals(listOf("failure", "paid"), heard)
        // One pre-authorization was made.
        assertEquals(1, WalletBillingService.preAuths.size)
        // the card paid with becomes the default card
        TestApp.waitUntil { cards() == listOf("5454", "4242") }
    }

    /**
     * A ticket pre-authorization returns a transaction id that the caller later commits.
     */
    @Test
    fun aPreAuthorizationIsCommittedByTheCaller() {
        var transaction = ""
        // Keeps the transaction id and logs the charge result.
        val notifier = object : PayWalletNotifier {
            // Stores the transaction id for confirmPayment.
            override fun onPreAuthSuccess(transactionId: String, HMacToken: String, paymentToken: String) { transaction = transactionId }
            // Logs a failed pre-authorization.
            override fun onPreAuthFailure() { heard.add("pre-auth failure") }
            // Logs a charge that went through.
            override fun onPayChargeSuccess(traceIdMessage: String?) { heard.add("charged") }
            // Logs a charge that failed.
            override fun onPayChargeFailure(traceIdMessage: String?) { heard.add("charge failure") }
        }
        // A ticket order given this notifier is pre-authorized when a card is tapped.
        val wallet = payFromHome { it.payWithWallet(RuntimeEnvironment.getApplication(), order(ticket = true), notifier) }
        WalletBillingService.charges = true
        // With charges on, the first tap on the Visa is approved.
        tapCard("*4242")
        // The wallet closes and the id has come back.
        TestApp.waitUntil { wallet.isFinishing && transaction.isNotEmpty() }
        // confirmPayment commits the pre-authorization with that id.
        VenueWalletManager.getInstance(wallet)!!.confirmPayment(transaction)
        TestApp.waitUntil { heard.isNotEmpty() }
        // The commit reports only success.
        assertEquals(listOf("charged"), heard)
        // The stub marks that pre-authorization as committed.
        assertEquals(true, WalletBillingService.preAuths[transaction])
    }

    /**
     * processTransaction pays at once, without a card being chosen in the list.
     */
    @Test
    fun aZeroDollarOrderIsSubmittedWithNothingToPayAndOneWithATotalDeclined() {
        val app = RuntimeEnvironment.getApplication()
        // A $12.50 order with charges off is declined straight away.
        payFromHome { it.processTransaction(app, order(), authorizeNotifier()) }
        TestApp.waitUntil { heard.isNotEmpty() }
        // Only the decline callback was sent.
        assertEquals(listOf("failure The payment was declined"), heard)
        // A $0 order on the same manager needs no card.
        VenueWalletManager.getInstance(app)!!.processTransaction(app, order(total = 0.0), authorizeNotifier())
        // The zero-total order also starts the wallet.
        val wallet = IgniteKit.started(EcommerceWalletActivity::class.java)
        // The wallet closes itself once the order is submitted.
        TestApp.waitUntil { wallet.isFinishing }
        // The second callback reports success.
        assertTrue(heard[1].startsWith("paid"))
        // Just one order was recorded, the $0 one, and it has no card.
        assertTrue(WalletBillingService.orders.values.single()["creditCard"].isJsonNull)
    }

    /**
     * Google Pay is offered once the payments client reports it is ready.
     */
    @Test
    fun googlePayPaysTheCartWhenItIsReady() {
        // The payments client reports ready, so the Google Pay row is offered.
        PaymentsClient.readyToPay = true
        payFromHome { it.payWithWallet(RuntimeEnvironment.getApplication(), order(), authorizeNotifier()) }
        WalletBillingService.charges = true
        // The Google Pay row, whose text contains "Payment", is added to the list.
        TestApp.waitUntil { rows().any { it.contains("Payment") } }
        // It is the last row; its card view starts the payment.
        TestApp.rows(list).last().findViewById<View>(R.id.card_view).performClick()
        // The payment succeeds.
        TestApp.waitUntil { heard.any { it.startsWith("paid") } }
        // The submitted order marks a digital wallet with operator "1".
        assertEquals("1", calls("/order/submit/v1").single().json.asJsonObject["digitalWallet"].asJsonObject["operator"].asString)
    }

    /**
     * The services manager loads offerings and pays without opening the wallet.
     */
    @Test
    fun walletServicesPrepareTheWalletFindTheItemLevelBenefitAndPayWithTheDefaultCard() {
        val activity = openFromHome()
        // The services manager for this activity.
        val services = WalletServicesManager.getInstance(activity)!!
        // "12" is passed to the offerings lookup.
        services.performCheckoutOfferings("12", object : EcomCheckoutOfferingNotifier {
            override fun onCheckoutOfferingSuccess() { heard.add("offering") }
            override fun onCheckoutOfferingFailure() { heard.add("no offering") }
        })
        // One offering callback has arrived.
        TestApp.waitUntil { heard.isNotEmpty() }
        // The lookup stores the item-level id on the wallet manager.
        assertEquals("FRIES-2026", VenueWalletManager.getInstance(activity)!!.itemLevelId)
        WalletBillingService.charges = true
        // Card index 1 of the loaded list is the one with id 7002.
        services.setDefaultCardData(VenueWalletManager.getInstance(activity)!!.mainCardsList!![1])
        // Pays cart "cart-9" at location "31" with that default card.
        services.payWithDefault("cart-9", "31", authorizeNotifier())
        // Two callbacks: the offering one and the payment one.
        TestApp.waitUntil { heard.size == 2 }
        // The order used the chosen default card, 7002.
        assertEquals(listOf("cart-9", "31", "7002"), listOf("cartId", "locationId", "creditCard").map { WalletBillingService.orders.values.single()[it].asString })
    }

    /**
     * A mobile order is sent with the seat from the ordering data.
     */
    @Test
    fun aMobileOrderIsCheckedOutToItsSeat() {
        // Opens the wallet from Home so the user is signed in and the cards are loaded.
        val activity = openFromHome()
        WalletBillingService.charges = true
        val manager = VenueWalletManager.getInstance(activity)!!
        // The seat detail is one string, split below.
        manager.orderingAppCustomData = AppCustomData().apply { selectedSectionDetail = "101-A-12"; tenantId = "2001" }
        // The payment JSON names card 7001 and no tip.
        manager.checkoutOrderPay("cart-5", "31", "{\"creditCard\":{\"id\":\"7001\"},\"tip\":0.0}", authorizeNotifier())
        // The checkout callback has arrived.
        TestApp.waitUntil { heard.isNotEmpty() }
        // The single recorded order.
        val order = WalletBillingService.orders.values.single()
        // "101-A-12" is split on hyphens into section 101, row A and seat 12.
        assertEquals(listOf("101", "A", "12", "cart-5"), listOf("section", "row", "seat", "cartId").map { order[it].asString })
    }

    /**
     * A stored-value card whose start date is still ahead is greyed.
     */
    @Test
    fun aStoredValueCardNotStartedYetIsGreyed() {
        // The start date is set before the wallet loads, so the first load sees it.
        openFromHome { WalletService.svCards[fan]!![0].addProperty("startDate", "2099-01-01T00:00:00Z") }
        // Greyed means the card image drawn at alpha 128 of 255.
        assertEquals(128, row("Flyers Cash").findViewById<ImageView>(R.id.card_type_img).imageAlpha)
    }

    /**
     * A guest pays a ticket order on a separate screen while a timer runs.
     */
    @Test
    fun aGuestChecksOutATicketOrderBeforeTheTimerEnds() {
        // Opens the wallet from Home before the guest checkout starts.
        openFromHome()
        // Logs each checkout event in order.
        val listener = object : com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener {
            // Logs the checkout with its identifier.
            override fun onCheckoutResponse(response: com.alnovex.venuewallet.model.paciolan.CheckoutResponse?) { heard.add("checked out ${response?.identifier}") }
            // Logs a checkout error with its message.
            override fun onCheckoutError(errorMessage: String?) { heard.add("error $errorMessage") }
            // Logs that the timer was stopped.
            override fun onCheckoutStopTimer() { heard.add("stop") }
            // Logs a timer error.
            override fun onCheckoutTimerError() { heard.add("timer") }
            // Elapsed ticks are ignored.
            override fun onCheckoutTimerElapsed(milliseconds: Long) {}
            // Logs a wallet checkout error with its message.
            override fun onWalletCheckoutError(errorMessage: String?) { heard.add("wallet error $errorMessage") }
        }
        // 120f is passed as the checkout's timer value.
        VenueWalletManager.getInstance(RuntimeEnvironment.getApplication())!!.guestCheckout(order(ticket = true), 120f, listener)
        // The guest checkout screen this call started.
        val guest = IgniteKit.started(GuestCheckoutActivity::class.java)
        // the order goes through a parcel, as when Android starts the checkout
        Parcel.obtain().writeBundle(guest.intent.extras)
        // The screen's root view, searched for the form fields.
        val form = guest.window.decorView
        // Fills the guest's name and card fields.
        fill(form, R.id.guest_first to "Sam", R.id.guest_last to "Guest", R.id.guest_number to "4111111111111111", R.id.guest_expiry to "12/29", R.id.guest_cvv to "012", R.id.guest_zip to "08002")
        // The first attempt, declined.
        form.findViewById<View>(R.id.guest_pay).performClick()
        // a decline is shown in the checkout, where the guest pays again
        TestApp.waitUntil { TestApp.dialogShown() }
        // The decline message.
        assertEquals("The card was declined", message())
        // The stub now approves.
        WalletBillingService.paciolan = true
        // Pays again on the same screen.
        form.findViewById<View>(R.id.guest_pay).performClick()
        // The checkout screen closes itself after approval.
        TestApp.waitUntil { guest.isFinishing }
        // The timer is stopped before the result is sent.
        assertEquals("stop", heard[0])
        // The checkout returns an identifier starting "PAC-".
        assertTrue(heard[1].startsWith("checked out PAC-"))
        // The guest's first name is kept on the manager.
        assertEquals("Sam", VenueWalletManager.getInstance(guest)!!.getUserFirstName())
        // The CVV is sent as the string "012", so the leading zero stays.
        assertTrue(ReplacementServer.calls.last { it.host == "paciolan-wallet.example" }.body.contains("\"cardVerificationNumber\":\"012\""))
    }

    /**
     * A new stored-value card is bought with the default card, after a confirmation.
     */
    @Test
    fun aGiftCardIsBoughtWithTheDefaultCard() {
        // Opens the wallet from Home so the stored-value row is shown.
        openFromHome()
        // The stored-value row's menu offers the gift cards option.
        row("Flyers Cash").findViewById<View>(R.id.card_main_layout).performClick()
        // The shop opens as its own activity.
        choose("Gift cards")
        // The shop activity the gift cards option started.
        val shop = IgniteKit.started(EcommerceSvProductActivity::class.java)
        // The spinner holding the amounts for sale.
        val amounts = shop.findViewById<android.widget.Spinner>(R.id.ecom_sv_amounts)
        // The two amounts load from the server.
        TestApp.waitUntil { amounts.adapter?.count == 2 }
        // Index 1 is the $50.00 amount.
        amounts.setSelection(1)
        // The stub now approves charges.
        WalletBillingService.charges = true
        // Buying asks for confirmation first.
        shop.findViewById<View>(R.id.ecom_sv_buy).performClick()
        // The confirmation dialog is up.
        TestApp.waitUntil { TestApp.dialogShown() }
        // The default card, *4242, pays.
        assertEquals("Pay \$50.00 with the card ending 4242?", message())
        // Accepting the dialog makes the purchase.
        TestApp.dialog<AlertDialog>().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A third stored-value card appears.
        TestApp.waitUntil { WalletService.svCards[fan]!!.size == 3 }
        // The new card holds the $50.00.
        assertEquals("50.00", WalletService.svCards[fan]!!.last()["balance"].asString)
    }

    /**
     * The proxy call and the event log both go through for the signed-in user.
     */
    @Test
    fun theProxyAndTheEventLogAnswerForTheSignedInUser() {
        // Opens the wallet from Home so the user is signed in.
        val activity = openFromHome()
        // The wallet manager for this activity.
        val manager = VenueWalletManager.getInstance(activity)!!
        // Sends an empty proxy request.
        manager.eMkitProxy(com.alnovex.initv2.model.EmkitProxyRequestObject(), object : com.alnovex.initv2.holder.VenuetizeProxyNotifier {
            // Logs a successful proxy result.
            override fun onProxyResultSuccess(response: Any?) { heard.add("proxied") }
            // Logs a failed proxy call.
            override fun onProxyResultError() { heard.add("error") }
        })
        // Logs a "wallet_opened" event.
        manager.getWalletLogEvent(activity, hashMapOf("event" to "wallet_opened"))
        // Waits for both the proxy answer and the logged event.
        TestApp.waitUntil { heard.isNotEmpty() && WalletService.logEvents.isNotEmpty() }
        // The proxy succeeded.
        assertEquals(listOf("proxied"), heard)
        // The event reached the server.
        assertEquals("wallet_opened", WalletService.logEvents[0].asJsonObject["event"].asString)
    }

    /**
     * Pay and Manage opens its own screen with the card list.
     */
    @Test
    fun payAndManageShowsTheWallet() {
        // Opens the wallet from Home before opening Pay and Manage.
        openFromHome()
        // Starts the Pay and Manage screen.
        VenueWalletManager.getInstance(RuntimeEnvironment.getApplication())!!.openPayAndManage()
        // The Pay and Manage screen that was started.
        val manage = IgniteKit.started(EcommerceMainActivity::class.java)
        // The intent marks where the screen was opened from.
        assertEquals("payandmanage", manage.intent.getStringExtra("fromFlag"))
        // The screen shows the same list.
        walletShown(manage)
        // The Visa is the first card there.
        assertEquals("Visa Exp 09/29 *4242", rows()[1])
    }

    /**
     * openWallet works without Home's wallet row being opened.
     */
    @Test
    fun openWalletStartsTheWalletScreenWithTheCards() {
        // Only the app is started; the Home wallet row is never opened.
        TestApp.start()
        // Signs in before the wallet is opened.
        TestApp.signIn()
        // The application that openWallet is given.
        val app = RuntimeEnvironment.getApplication()
        // Opens the wallet screen straight from the manager.
        VenueWalletManager.getInstance(app)!!.openWallet(app)
        // The wallet activity openWallet started.
        val wallet = IgniteKit.started(EcommerceWalletActivity::class.java)
        // "normal" is the "from" value, unlike "cart" from a pay call.
        assertEquals("normal", wallet.intent.getStringExtra("from"))
        // Waits for the list and stores it in `list`.
        walletShown(wallet)
        // The Visa is the first card.
        assertEquals("Visa Exp 09/29 *4242", rows()[1])
    }
}

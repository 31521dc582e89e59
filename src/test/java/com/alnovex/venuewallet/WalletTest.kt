package com.alnovex.venuewallet

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.fragments.EcommerceWalletMainFragment
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.main.MainActivity
import com.solviren.premiumseating.models.VzMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.ReplacementServer
import stubs.server.WalletService

@RunWith(RobolectricTestRunner::class)
class WalletTest {

    private lateinit var list: RecyclerView

    @Before
    fun newProcess() {
        // the wallet's singletons outlive a test's application
        VenueWalletManager.venueWalletManager = null
        WalletServicesManager.walletServicesManager = null
        VenuetizeIdentityManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Home's "Wallet" row, for the signed-in fan, opens the wallet in the Emkit screen host. */
    private fun openFromHome(): MainActivity {
        val activity = TestApp.start().get()
        TestApp.signIn()
        val home = activity.requireViewById<RecyclerView>(com.solviren.premiumseating.R.id.list)
        TestApp.waitUntil { (home.adapter?.itemCount ?: 0) > 0 }
        TestApp.rows(home).first { (it.tag as? VzMenuItem)?.title == "Wallet" }.performClick()
        TestApp.waitUntil { activity.findViewById<RecyclerView>(R.id.ecom_wallet_recycler)?.visibility == View.VISIBLE }
        list = activity.findViewById(R.id.ecom_wallet_recycler)
        return activity
    }

    /** Each row's texts, in order. */
    private fun rows(): List<String> = TestApp.rows(list).map { row -> texts(row).joinToString(" ") }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun cardRow(last4: String) = TestApp.rows(list).first { row -> texts(row).contains("*$last4") }

    private fun chooseInCardDialog(item: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView.getChildAt(item) ?: View(dialog.context), item, item.toLong())
    }

    @Test
    fun homeOpensTheWalletWithItsAppearanceAndTheStoredCards() {
        val activity = openFromHome()
        assertTrue(TestApp.current(activity)!!.childFragmentManager.fragments.first().childFragmentManager.primaryNavigationFragment is EcommerceWalletMainFragment)
        assertEquals(0xFF1D428A.toInt(), (activity.findViewById<View>(R.id.ecom_wallet_header).background as ColorDrawable).color)
        assertEquals(
            listOf("Credit / Debit Cards 2", "Visa Exp 09/29 *4242", "Mastercard Exp 03/28 *5454", "Add Card"),
            rows()
        )
        assertTrue(ReplacementServer.calls.any { it.path == "/PWA/Fly76ErZ5A/2001/wallet/config/v1" })
    }

    @Test
    fun aCardIsMadeTheDefaultOrRemovedOnTheServerAndTheListFollows() {
        openFromHome()
        val fan = "5b0e6a52-1f0c-4c77-9a52-0c3e1f6b7d21"
        cardRow("5454").findViewById<View>(R.id.card_main_layout).performClick()
        chooseInCardDialog(0)
        TestApp.waitUntil { rows().getOrNull(1) == "Mastercard Exp 03/28 *5454" }
        assertEquals(listOf("7002", "7001"), WalletService.cards[fan]!!.map { it["id"].asString })
        assertTrue(ReplacementServer.calls.any { it.method == "PUT" && it.path.endsWith("/userbyig/$fan/wallet/defaultcard/7002/v1") })

        cardRow("4242").findViewById<View>(R.id.card_main_layout).performClick()
        chooseInCardDialog(1)
        TestApp.waitUntil { rows() == listOf("Credit / Debit Cards 1", "Mastercard Exp 03/28 *5454", "Add Card") }
        assertEquals(listOf("7002"), WalletService.cards[fan]!!.map { it["id"].asString })

        // a card gone from the server leaves the list as it is
        WalletService.cards[fan]!!.clear()
        cardRow("5454").findViewById<View>(R.id.card_main_layout).performClick()
        chooseInCardDialog(1)
        TestApp.waitUntil { list.rootView.findViewById<View>(R.id.ecom_wallet_progress).visibility == View.GONE }
        assertEquals(listOf("Credit / Debit Cards 1", "Mastercard Exp 03/28 *5454", "Add Card"), rows())
    }

    @Test
    fun openWalletStartsTheWalletScreenWithTheCards() {
        TestApp.start()
        TestApp.signIn()
        val app = RuntimeEnvironment.getApplication()
        VenueWalletManager.getInstance(app)!!.openWallet(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(EcommerceWalletActivity::class.java.name, intent.component!!.className)
        assertEquals("normal", intent.getStringExtra("from"))
        val activity = Robolectric.buildActivity(EcommerceWalletActivity::class.java, intent).setup().get()
        TestApp.waitUntil { activity.findViewById<RecyclerView>(R.id.ecom_wallet_recycler)?.visibility == View.VISIBLE }
        list = activity.findViewById(R.id.ecom_wallet_recycler)
        assertEquals("Visa Exp 09/29 *4242", rows()[1])
    }
}

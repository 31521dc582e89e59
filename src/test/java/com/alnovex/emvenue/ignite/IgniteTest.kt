/*
 * Robolectric tests of the Ignite sign-in flow: the Home route to the ticket list, IgniteManager's
 * callback and suspend calls, sign-out reporting and the purchase deep link. Listener implements
 * all three listener interfaces and records each callback as a string, so a test can assert on the
 * order of events. Sessions are kept per team id, and each test waits with IgniteKit.until for
 * screens that run on the main looper.
 */
package com.alnovex.emvenue.ignite

import com.alnovex.emvenue.ignite.IgniteKit.find
import com.alnovex.emvenue.ignite.IgniteKit.until
import com.dranotix.authenticationsdk.TMMemberInfo
import com.dranotix.purchase.Billing
import com.solviren.premiumseating.TestApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class IgniteTest {

    private class Listener : IgniteSignInListener, IgniteSignOutListener, IgniteMemberInfoListener {
        val events = ArrayList<String>()
        override fun onTokenReady(token: String) { events += "token $token" }
        override fun onCancel() { events += "cancel" }
        override fun onFinish() { events += "signed out" }
        override fun onMemberInfoReady(info: TMMemberInfo?) { events += "member ${info?.email}" }
    }

    @Test
    fun homeTeamTicketsShowsTicketListAfterSignIn() {
        val tickets = IgniteKit.ticketList()
        assertTrue(tickets.find("Home Opener\nSection 101, Row C, Seat 4") != null)
        assertTrue(tickets.find("Transfer") != null)
        assertTrue(tickets.find("Rivalry Night\nSection 214, Row A, Seat 9") != null)
        // Home's Team Tickets row uses team 1.
        assertEquals("1", VzTmConfig.currentTeam)
    }

    @Test
    fun signInReportsTokenAndAccountCallsFollowTheSession() {
        val app = TestApp.start().get()
        val manager = IgniteManager("90")
        val listener = Listener()

        manager.signIn(app, listener)
        // Backing out of the sign-in screen reports onCancel and nothing else.
        IgniteKit.started(IgniteActivity::class.java).onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf("cancel"), listener.events)

        manager.signIn(app, listener)
        val signIn = IgniteKit.started(IgniteActivity::class.java)
        IgniteKit.signIn(signIn)
        until { signIn.isFinishing }
        // The token is read from the listener's last event and must match what the suspend call
        // returns.
        val token = listener.events.last().removePrefix("token ")
        assertEquals(token, runBlocking { manager.getAccessToken(app) })
        assertEquals("fan@solviren.example", runBlocking { manager.getMemberInfo(app) }?.email)
        assertTrue(runBlocking { manager.isLoggedIn() })
        // Team "1" has a session of its own, not signed in.
        assertNull(runBlocking { IgniteManager("1").getAccessToken(app) })
        assertFalse(runBlocking { IgniteManager("1").isLoggedIn() })

        // A new IgniteManager for the same team signs out the same session, so manager sees the
        // change.
        runBlocking { IgniteManager("90").signOut(app) }
        manager.getAccessToken(app, listener)
        manager.getMemberInfo(app, listener)
        until { listener.events.size == 4 }
        // After sign-out, the token request reports cancel and the member-info request reports
        // null.
        assertEquals(listOf("cancel", "token $token", "cancel", "member null"), listener.events)
        assertFalse(runBlocking { manager.isLoggedIn() })
    }

    @Test
    fun ticketListSignOutIsReportedToTheSignOutListener() {
        val tickets = IgniteKit.ticketList()
        val listener = Listener()
        // The listener passed here also hears the sign-out started from the ticket list's own
        // button, which is why two events are expected.
        IgniteManager("1").signOut(tickets, listener)
        until { listener.events == listOf("signed out") }
        tickets.find("Sign out")!!.performClick()
        until { tickets.isFinishing }
        assertEquals(listOf("signed out", "signed out"), listener.events)
    }

    @Test
    fun purchaseLinkOpensPurchaseThatBillingDeclinesAndCloses() {
        TestApp.start("emkit://ignite/purchase?team_id=90&event_id=ev-2001")
        val purchase = IgniteKit.started(IgnitePurchaseActivity::class.java)
        until { purchase.find("Tickets for event ev-2001") != null }
        purchase.find("Buy")!!.performClick()
        // Billing's decline shows immediately, without any looper step.
        assertTrue(purchase.find("Payment declined") != null)
        // the vendor's purchase server declines the order too, unless the test approves it
        Billing.approve = true
        purchase.find("Buy")!!.performClick()
        // With Billing approving, the order server still answers 402, and no order is stored.
        until { purchase.find("Order failed: 402") != null }
        assertTrue(ReplacementServer.tickets.orders.isEmpty())
        purchase.find("Close")!!.performClick()
        assertTrue(purchase.isFinishing)
    }
}

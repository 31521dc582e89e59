/*
 * Drives the ticket transfer screens, which are Compose, by reading and acting on their semantics
 * tree rather than on views. nodes flattens the tree under the activity's Compose root, node picks
 * the first entry with a given text, and click passes that lookup to until before invoking the
 * node's OnClick action. Each test starts from IgniteKit's ticket list and takes the activity that
 * list started. It acts on that activity, then checks the calls and stored transfers that
 * ReplacementServer recorded.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.allViews
import com.alnovex.emvenue.ignite.IgniteKit
import com.alnovex.emvenue.ignite.IgniteKit.find
import com.alnovex.emvenue.ignite.IgniteKit.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class AssignTest {

    private fun ComponentActivity.nodes(): List<SemanticsNode> {
        // Pre-order walk: a root with children A (which has child B) and C gives [root, A, B, C].
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The first view in the decor view that implements ViewRootForTest is taken as the Compose
        // root; first throws if there is none.
        return all((window.decorView.allViews.first { it is ViewRootForTest } as ViewRootForTest).semanticsOwner.rootSemanticsNode)
    }

    /**
     * A node matches only if one of its Text entries equals the text exactly; a node without Text
     * never matches.
     */
    private fun ComponentActivity.node(text: String) =
        nodes().firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    private fun ComponentActivity.click(text: String) {
        until { node(text) != null }
        // The node is looked up again after until returns rather than kept, and the !! throws if
        // it has no OnClick action.
        node(text)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun ticketTransferIsSentWithTheSessionAndListedPending() {
        IgniteKit.ticketList().find("Transfer")!!.performClick()
        val assign = IgniteKit.started(AssignActivity::class.java)
        until { assign.node("Transfer ticket") != null }
        assign.nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("mate@solviren.example"))
        assign.click("Send")
        until { assign.node("Home Opener, Section 101, Row C, Seat 4: to mate@solviren.example") != null }
        assertTrue(assign.node("Rivalry Night, Section 214, Row A, Seat 9: to friend@solviren.example") != null)
        // last picks the most recent transfer POST, so earlier calls the screen made do not affect
        // these header checks.
        val send = ReplacementServer.calls.last { it.method == "POST" && it.path == "/v1/transfers" }
        assertEquals("ps-tickets-team-1", send.headers["x-api-key"])
        assertEquals("Android v1.0.0", send.headers["x-tmx-client-sdk"])
        assertEquals("tm-5001", ReplacementServer.ticketingAuth.memberFor(send.bearer))
        assertEquals("t-1001", ReplacementServer.tickets.transfers.values.last()["ticketId"].asString)
    }

    @Test
    fun pendingTransferFromTicketListIsCancelledBySender() {
        IgniteKit.ticketList().find("Transfer pending")!!.performClick()
        val sender = IgniteKit.started(AssignSenderActivity::class.java)
        until { sender.node("Sent to friend@solviren.example") != null }
        sender.click("Cancel transfer")
        until { sender.isFinishing }
        assertTrue(ReplacementServer.tickets.transfers.isEmpty())
    }
}

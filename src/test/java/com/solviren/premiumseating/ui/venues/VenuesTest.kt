/*
 * Robolectric test of the venue list opened from the home screen's Experiences item. It checks the
 * list's entries, the details dialog that one venue opens, and the API key sent on venue requests.
 */
package com.solviren.premiumseating.ui.venues

import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.solviren.premiumseating.R
import com.solviren.premiumseating.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class VenuesTest {

    @Test
    fun experienceItemListsVenuesAndOpensOne() {
        val activity = TestApp.start().get()
        // Waits for the home list to fill, since tapping Experiences needs its row to exist.
        TestApp.waitUntil { TestApp.list(activity).adapter!!.itemCount > 0 }
        TestApp.tap(TestApp.list(activity), "Experiences")
        assertTrue(TestApp.current(activity) is VenuesFragment)
        val list = activity.requireViewById<ListView>(R.id.venueList)
        TestApp.waitUntil { list.adapter?.count == 2 }
        // With two venues listed, index 1 is the second, and the adapter's items are the venue
        // names themselves.
        assertEquals("Riverfront Club", list.adapter.getItem(1))
        shadowOf(list).performItemClick(1)
        TestApp.waitUntil { TestApp.dialogShown() }
        val dialog = TestApp.dialog<AlertDialog>()
        assertEquals("Riverfront Club", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // The message joins the venue's description, address and phone number with newlines, in
        // that order.
        assertEquals("Private dining before and after the game.\n1 Penn Sq\n+1 215 555 0102",
            dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // Takes the x-api-key of every /VenueFwk request and keeps the distinct values. Expecting
        // exactly one value means every request used the same key, and the check also fails if no
        // venue request was made.
        assertEquals(listOf("ps-venue-7f3a91c2"), ReplacementServer.calls.filter { it.path.startsWith("/VenueFwk") }.map { it.headers["x-api-key"] }.distinct())
    }
}

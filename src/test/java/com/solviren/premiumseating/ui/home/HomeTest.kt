/*
 * Starts the app and checks the home menu that is built from the server's menus.
 */
package com.solviren.premiumseating.ui.home

import androidx.recyclerview.widget.RecyclerView
import com.solviren.premiumseating.R
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.models.VzMenuItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun startShowsHomeMenusFromServer() {
        val activity = TestApp.start().get()
        val list = activity.requireViewById<RecyclerView>(R.id.list)
        TestApp.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Paciolan first, then Flyers: each group header followed by its items.
        assertEquals(2 + 3 + 10, list.adapter!!.itemCount)
        // Header rows carry no VzMenuItem tag and drop out, so the first four titles are the first
        // group's three items and the second group's first.
        val titles = TestApp.rows(list).mapNotNull { (it.tag as? VzMenuItem)?.title }
        assertEquals(listOf("My Tickets", "Buy Tickets", "Buy Parking", "Wallet"), titles.take(4))
    }
}

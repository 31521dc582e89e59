/*
 * Opens Notifications from settings and checks that each switch change is stored on the server for
 * this device's SDK user and is reflected back on the switches.
 */
package com.solviren.premiumseating.ui.notifications

import android.view.View
import com.alnovex.emkitmanager.EmkitMaster
import com.solviren.premiumseating.R
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.utils.views.SettingsSwitch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    /**
     * The categories the server holds for the current SDK user, as a map of key to enabled.
     */
    private fun stored() = ReplacementServer.emkit.users.getValue(EmkitMaster.getInstance().sdkUserId!!).categories.associate {
        it.asJsonObject["key"].asString to it.asJsonObject["isEnabled"].asBoolean
    }

    @Test
    fun togglingOneOrAllCategoriesIsKeptByTheServer() {
        val activity = TestApp.start().get()
        activity.requireViewById<View>(R.id.settingsImage).performClick()
        TestApp.settle()
        TestApp.tap(TestApp.list(activity), "Notifications")
        val list = TestApp.list(activity)
        // Four rows: the Notifications switch for all categories, then one switch per category.
        TestApp.waitUntil { (list.adapter?.itemCount ?: 0) == 4 }
        fun switch(title: String) = TestApp.rows(list).first { it.requireViewById<android.widget.TextView>(R.id.text).text == title }
            .requireViewById<SettingsSwitch>(R.id.settingsSwitch)
        assertEquals(listOf("Notifications", "Game Day", "Offers", "Tickets"), TestApp.texts(list))
        assertEquals(false, switch("Notifications").isChecked)

        switch("Offers").performClick()
        TestApp.waitUntil { stored()["OFFERS"] == true }
        // Turning one category on is expected to turn all three on at the server, after which the
        // all switch shows as checked.
        assertEquals(mapOf("GAME_DAY" to true, "OFFERS" to true, "TICKETS" to true), stored())
        TestApp.waitUntil { switch("Notifications").isChecked }

        // Turning the all switch off clears every category, and the category switches follow.
        switch("Notifications").performClick()
        TestApp.waitUntil { stored().values.none { it } }
        TestApp.waitUntil { !switch("Tickets").isChecked }
    }
}

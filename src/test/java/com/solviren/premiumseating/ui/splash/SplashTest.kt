/*
 * Robolectric tests of the app's start-up screen. Each test launches the main activity through
 * TestApp and drives it against ReplacementServer, seeding the assets it serves and checking the
 * requests it records. The two upgrade tests put an upgrade document in place right after launch,
 * then wait until the app has both fetched it and shown its dialog. One test checks a skippable
 * offer and the other a forced upgrade that clears a stored token and opens the store. The
 * remaining tests cover a restart that signs back in from the SDK's stored session, and an offline
 * start that shows a dialog and never sets up the SDK.
 */
package com.solviren.premiumseating.ui.splash

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.solviren.premiumseating.R
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.ui.home.HomeFragment
import com.solviren.premiumseating.utils.DataCache
import com.alnovex.emkitmanager.EmkitMaster
import com.dranotix.authenticationsdk.AuthSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer

/**
 * Runs on Robolectric, so dialogs, preferences and started activities are read from the shadows,
 * not from a device.
 */
@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /**
     * Replaces the served json/upgrade.json with an android entry carrying the given version and
     * forced flag. Auto sign-in is always false in it. Its store address is the one the forced
     * test later expects as the data of the opened intent. The tests call this after launch and
     * before waiting, so the document must be in place before the app's request reaches the
     * server.
     */
    private fun upgrade(version: String, forced: Boolean) = ReplacementServer.assets.put(
        "json/upgrade.json",
        """{"android": {"version": "$version", "forceUpgrade": $forced, "allowAutoSignIn": false,
            "message": "Update", "storeurl": "https://store.solviren.example/premiumseating"}}"""
    )

    /**
     * Both conditions are needed: the request alone can be recorded before the dialog is built,
     * and a shown dialog alone does not prove it came from the upgrade check.
     */
    private fun upgradeDialog(): AlertDialog {
        TestApp.waitUntil { ReplacementServer.calls.any { it.path == "/json/upgrade.json" } && TestApp.dialogShown() }
        return TestApp.dialog()
    }

    @Test
    fun newerVersionOffersSkipThatContinuesHome() {
        val controller = TestApp.launch()
        upgrade("1.10.0", forced = false)
        val dialog = upgradeDialog()
        // The skip choice is the negative button, and its label must match the app's R.string.skip
        // text.
        assertEquals(controller.get().getString(R.string.skip), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Passes once the skip click has let start-up continue to HomeFragment.
        TestApp.waitUntil { TestApp.current(controller.get()) is HomeFragment }
    }

    @Test
    fun forcedUpgradeSignsOutThenOpensTheStore() {
        val activity = TestApp.launch().get()
        // Seeds a token under AuthSource.HOST's name. The final assertion expects the whole
        // preferences file to be empty, not just this key removed.
        val tickets = activity.getSharedPreferences("tm_authentication_ps-tickets-team-1", 0)
        tickets.edit().putString(AuthSource.HOST.name, "tm-token").apply()
        upgrade("1.2.10", forced = true)
        val dialog = upgradeDialog()
        // A forced upgrade leaves no way to skip: the negative button is not shown.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var store: Intent? = null
        // nextStartedActivity removes the intent it returns from Robolectric's queue, so the
        // lambda keeps the first one found in store rather than calling it again.
        TestApp.waitUntil { shadowOf(activity.application).nextStartedActivity?.also { store = it } != null }
        assertEquals(Intent.ACTION_VIEW, store!!.action)
        // The opened page is the storeurl from the upgrade document, shown as an ACTION_VIEW
        // intent.
        assertEquals("https://store.solviren.example/premiumseating", store!!.dataString)
        // Checked only after the store intent appeared, so the sign-out must have completed by the
        // time the store is opened.
        assertTrue(tickets.all.isEmpty())
    }

    @Test
    fun restartWithAStoredSessionSignsBackIn() {
        TestApp.start()
        TestApp.signIn()
        // Copies the server's sessions while the first sign-in is live. They are put back after
        // the relaunch so that the token the SDK kept still matches a session on the server.
        val sessions = HashMap(ReplacementServer.identity.sessions)
        // a new process: the SDK's stored session is all that is left of the sign-in
        val activity = TestApp.launch().get()
        ReplacementServer.identity.sessions.putAll(sessions)
        TestApp.waitUntil { TestApp.current(activity) is HomeFragment }
        // Read with !!, so a null value fails the test just as false would.
        assertTrue(DataCache.isUserLoggedIn().value!!)
        assertEquals("Alex", DataCache.profile!!.getFirstName)
    }

    @Test
    fun offlineStartShowsNoInternetAndCallsNothing() {
        // Launched with no network, the splash must not move on.
        val activity = TestApp.launch(online = false).get()
        TestApp.settle()
        val dialog = TestApp.dialog<AlertDialog>()
        assertTrue(dialog.isShowing)
        assertTrue(TestApp.current(activity) is SplashFragment)
        // Waits real time past any delayed start-up work, then settles again. The null check below
        // therefore shows that SDK init never ran, rather than that it has not run yet.
        Thread.sleep(3500)
        TestApp.settle()
        // No SDK init: the device got no SDK user id.
        assertNull(EmkitMaster.getInstance(activity).sdkUserId)
    }
}

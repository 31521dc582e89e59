/*
 * Opens settings from the home screen's settings image and checks where each row leads, both
 * signed out and signed in. Rows that open in the settings child graph are read through
 * TestApp.childScreen. Rows that replace settings in the root graph are read through
 * TestApp.current, and rows that leave the app through the next started activity. Sign-out and
 * account deletion go through AlertDialog confirmations and are checked against DataCache, the SDK
 * and ReplacementServer.
 */
package com.solviren.premiumseating.ui.settings

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.solviren.premiumseating.R
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.main.MainActivity
import com.solviren.premiumseating.ui.about.AboutFragment
import com.solviren.premiumseating.ui.home.HomeFragment
import com.solviren.premiumseating.ui.notifications.NotificationsFragment
import com.solviren.premiumseating.ui.sign_in_up.SignInUpFragment
import com.solviren.premiumseating.ui.web_browser.WebBrowserFragment
import com.solviren.premiumseating.utils.DataCache
import com.alnovex.emkitmanager.EmkitMaster
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private fun openSettings(activity: MainActivity) {
        activity.requireViewById<View>(R.id.settingsImage).performClick()
        TestApp.settle()
        // Settings is a screen of the root graph, and its list lives in the child graph inside it.
        assertTrue(TestApp.current(activity) is SettingsHostFragment)
    }

    @Test
    fun signedOutRowsOpenTheirScreens() {
        val activity = TestApp.start().get()
        openSettings(activity)
        val list = TestApp.list(activity)
        // The rows must match the signed-out string array exactly and in order.
        assertEquals(activity.resources.getStringArray(R.array.settings_list).toList(), TestApp.texts(list))

        TestApp.tap(list, "Notifications")
        assertTrue(TestApp.childScreen(activity) is NotificationsFragment)
        TestApp.back(activity)
        TestApp.tap(TestApp.list(activity), "About")
        assertTrue(TestApp.current(activity) is AboutFragment)
        TestApp.back(activity)
        TestApp.tap(TestApp.list(activity), "Privacy Policy")
        assertEquals(activity.getString(R.string.privacy_policy_url), TestApp.current(activity)!!.requireArguments().getString("url"))
        assertTrue(TestApp.current(activity) is WebBrowserFragment)
        TestApp.back(activity)
        TestApp.tap(TestApp.list(activity), "App Feedback")
        // Feedback leaves the app as an ACTION_SENDTO mail intent.
        val mail = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:feedback@solviren.example", mail.dataString)
        // Signed out, deleting the account asks for a sign-in first.
        TestApp.tap(TestApp.list(activity), "Delete Account Details")
        assertTrue(TestApp.current(activity) is SignInUpFragment)
    }

    @Test
    fun signOutEndsTheSession() {
        val activity = TestApp.start().get()
        TestApp.signIn()
        openSettings(activity)
        val list = TestApp.list(activity)
        // Signed in, the rows follow the logged-in array instead.
        assertEquals(activity.resources.getStringArray(R.array.settings_list_logged_in).toList(), TestApp.texts(list))
        TestApp.tap(list, "Sign Out")
        TestApp.dialog<AlertDialog>().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.waitUntil { TestApp.current(activity) is HomeFragment }
        assertFalse(DataCache.isUserLoggedIn().value!!)
        assertFalse(EmkitMaster.getInstance(activity).isUserSignedIn)
        // Sign-out must also end the session on the server, not only locally.
        assertTrue(ReplacementServer.identity.sessions.isEmpty())
    }

    @Test
    fun deleteAccountRemovesItAndSignsOut() {
        val activity = TestApp.start().get()
        TestApp.signIn()
        openSettings(activity)
        TestApp.tap(TestApp.list(activity), "Delete Account Details")
        TestApp.dialog<AlertDialog>().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Two dialogs: the first confirms the deletion, and once the server has dropped the
        // account a second one appears; confirming it returns to home.
        TestApp.waitUntil { ReplacementServer.identity.accounts.isEmpty() }
        TestApp.waitUntil { TestApp.dialogShown() }
        TestApp.dialog<AlertDialog>().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestApp.waitUntil { TestApp.current(activity) is HomeFragment }
        assertFalse(DataCache.isUserLoggedIn().value!!)
    }
}

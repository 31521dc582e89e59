/*
 * Drives the sign-in and sign-up form that openAuthModal opens. On failure it checks the status
 * text, and on success it checks the return to home, DataCache and the accounts ReplacementServer
 * holds.
 */
package com.solviren.premiumseating.ui.sign_in_up

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.solviren.premiumseating.R
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.extensions.openAuthModal
import com.solviren.premiumseating.main.MainActivity
import com.solviren.premiumseating.ui.home.HomeFragment
import com.solviren.premiumseating.utils.DataCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class SignInUpTest {

    /**
     * Fills all four fields every time, sign-up names included, then presses the given button, so
     * each call replaces whatever the previous one typed.
     */
    private fun fill(activity: MainActivity, email: String, password: String, button: Int) {
        activity.requireViewById<EditText>(R.id.signInEmail).setText(email)
        activity.requireViewById<EditText>(R.id.signInPassword).setText(password)
        activity.requireViewById<EditText>(R.id.signUpFirstName).setText("Sam")
        activity.requireViewById<EditText>(R.id.signUpLastName).setText("Rink")
        activity.requireViewById<View>(button).performClick()
    }

    private fun status(activity: MainActivity) = activity.requireViewById<TextView>(R.id.signInStatus).text.toString()

    @Test
    fun signInFailsThenSucceedsAndCloses() {
        val activity = TestApp.start().get()
        activity.openAuthModal()
        TestApp.settle()
        fill(activity, "fan@solviren.example", "wrong", R.id.signInButton)
        TestApp.waitUntil { status(activity).isNotEmpty() }
        // Failure messages read "That did not work: " followed by the reason.
        assertEquals("That did not work: Invalid email or password", status(activity))
        fill(activity, "fan@solviren.example", "seats-2026", R.id.signInButton)
        // A successful sign-in closes the form, leaving home as the root screen.
        TestApp.waitUntil { TestApp.current(activity) is HomeFragment }
        assertTrue(DataCache.isUserLoggedIn().value!!)
        assertEquals("Alex", DataCache.profile!!.getFirstName)
    }

    @Test
    fun signUpNeedsAnEmailAndPasswordAndCreatesTheAccountWithItsProfile() {
        val activity = TestApp.start().get()
        activity.openAuthModal()
        TestApp.settle()
        // An empty email and then an empty password are each refused before any account is made;
        // the waits compare the whole status text.
        fill(activity, "", "rink-2026", R.id.signUpButton)
        TestApp.waitUntil { status(activity) == "That did not work: An e-mail address is needed" }
        fill(activity, "sam@solviren.example", "", R.id.signUpButton)
        TestApp.waitUntil { status(activity) == "That did not work: A password is needed" }
        fill(activity, "sam@solviren.example", "rink-2026", R.id.signUpButton)
        TestApp.waitUntil { TestApp.current(activity) is HomeFragment }
        // single fails unless exactly one account has the new email; the first name is stored at
        // the top level and the last name under properties.
        val account = ReplacementServer.identity.accounts.values.single { it["email"].asString == "sam@solviren.example" }
        assertEquals("Sam", account["firstName"].asString)
        assertEquals("Rink", account["properties"].asJsonObject["lastName"].asString)
        assertTrue(DataCache.isUserLoggedIn().value!!)
    }

    @Test
    fun resetPasswordReportsSentOrUnknownAccount() {
        val activity = TestApp.start().get()
        activity.openAuthModal()
        TestApp.settle()
        // Reset needs only the email: a known address gets the sent message from the app's string
        // resources, and an unknown one gets the failure text naming the address.
        fill(activity, "fan@solviren.example", "", R.id.resetPasswordButton)
        TestApp.waitUntil { status(activity) == activity.getString(R.string.password_reset_sent) }
        fill(activity, "nobody@solviren.example", "", R.id.resetPasswordButton)
        TestApp.waitUntil { status(activity) == "That did not work: No account for nobody@solviren.example" }
    }
}

/*
 * Checks how the app routes links, both home menu items and links handed to it directly. Each test
 * starts at home through TestApp.start and, where it taps rows, first waits for the menu to load.
 * It then reads which screen the root graph shows, that screen's url argument, or the intent
 * handed out of the app. Items that need an account are tried signed out, so they go through
 * SignInUpFragment and DataCache.delayedMenuItem.
 */
package com.solviren.premiumseating.extensions

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnovex.emkitmanager.EmkitCardFragment
import com.alnovex.initv2.model.EmkitMessageObject
import com.solviren.premiumseating.R
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.main.MainActivity
import com.solviren.premiumseating.ui.about.AboutFragment
import com.solviren.premiumseating.ui.emkit_host.EmkitScreenHostFragment
import com.solviren.premiumseating.ui.home.HomeFragment
import com.solviren.premiumseating.ui.sign_in_up.SignInUpFragment
import com.solviren.premiumseating.ui.web_browser.WebBrowserFragment
import com.solviren.premiumseating.utils.DataCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeeplinkTest {

    private fun tapHome(activity: MainActivity, title: String) = TestApp.tap(TestApp.list(activity), title)

    @Test
    fun homeItemsRouteByKindOfLink() {
        val app = TestApp.start()
        val activity = app.get()
        // Rows can be tapped only once the home menu has arrived from the server.
        TestApp.waitUntil { TestApp.list(activity).adapter!!.itemCount > 0 }

        tapHome(activity, "Sell Tickets")
        // An item for an outside page leaves the app as an ACTION_VIEW intent instead of opening a
        // screen.
        val browser = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://exchange.solviren.example/sell", browser.dataString)

        tapHome(activity, "Team Site")
        // An in-app page opens WebBrowserFragment, with the address in its url argument.
        assertEquals("https://www.solviren.example/team", TestApp.current(activity)!!.requireArguments().getString("url"))
        assertTrue(TestApp.current(activity) is WebBrowserFragment)
        TestApp.back(activity)

        // Signed out, an item that needs an account asks for a sign-in and keeps the item for after it.
        tapHome(activity, "Wallet")
        assertTrue(TestApp.current(activity) is SignInUpFragment)
        assertEquals("emkit://wallet", DataCache.delayedMenuItem!!.deepLink)
        // Back from the sign-in, the item stays closed until a sign-in, also when the app is brought forward.
        TestApp.back(activity)
        // Delivering the launcher intent again, as when the app is brought forward, must not open
        // the kept item while the user is signed out.
        app.newIntent(activity.packageManager.getLaunchIntentForPackage(activity.packageName))
        TestApp.settle()
        assertTrue(TestApp.current(activity) is HomeFragment)
    }

    @Test
    fun aWebItemKeptForASignInOpensItsAddressAfterIt() {
        val activity = TestApp.start().get()
        TestApp.waitUntil { TestApp.list(activity).adapter!!.itemCount > 0 }
        tapHome(activity, "Member Perks")
        assertTrue(TestApp.current(activity) is SignInUpFragment)
        activity.requireViewById<EditText>(R.id.signInEmail).setText("fan@solviren.example")
        activity.requireViewById<EditText>(R.id.signInPassword).setText("seats-2026")
        activity.requireViewById<View>(R.id.signInButton).performClick()
        TestApp.waitUntil { TestApp.current(activity) is WebBrowserFragment }
        // The kept item opens after the sign-in, with its query string intact.
        assertEquals("https://www.solviren.example/members?season=2026&lang=en", TestApp.current(activity)!!.requireArguments().getString("url"))
    }

    @Test
    fun emkitLinksShowTheSdkScreenInTheHost() {
        val activity = TestApp.start().get()
        activity.handleRootDeepLink("emKitFly76ErZ5A://card_id=7&actionid=3")
        TestApp.settle()
        assertTrue(TestApp.current(activity) is EmkitScreenHostFragment)
        // The SDK card is a screen of the host's child graph, and its text arrives from the server
        // later, hence the wait.
        val card = TestApp.childScreen(activity) as EmkitCardFragment
        TestApp.waitUntil { (card.requireView() as TextView).text.startsWith("Club level upgrade") }
    }

    @Test
    fun inboxActionOpensTheSdkScreenOrFallsBackToTheLink() {
        val activity = TestApp.start().get()
        activity.handleInboxAction(EmkitMessageObject(302, deeplinkUrl = "emKitFly76ErZ5A://card_id=7&actionid=3"))
        TestApp.settle()
        // Here the card is the root graph's own screen, not a child of the host as it is after
        // handleRootDeepLink.
        assertTrue(TestApp.current(activity) is EmkitCardFragment)
        activity.handleInboxAction(EmkitMessageObject(301, deeplinkUrl = "premiumseatingapp://about"))
        TestApp.settle()
        assertTrue(TestApp.current(activity) is AboutFragment)
        // a weburl link is no card: the browser opens at the message's whole address
        activity.handleInboxAction(EmkitMessageObject(303, deeplinkUrl = "emkitFly76ErZ5A://weburl?url=https://boxoffice.solviren.example/open?gate=C&from=1700"))
        TestApp.settle()
        // Everything after url= is the address, with its own ? and & included, rather than being
        // split into further parameters.
        assertEquals("https://boxoffice.solviren.example/open?gate=C&from=1700", TestApp.current(activity)!!.requireArguments().getString("url"))
        // and one without an address opens nothing
        TestApp.back(activity)
        activity.handleRootDeepLink("emkitFly76ErZ5A://weburl")
        TestApp.settle()
        // Still on About after back: the weburl link without url= left the screen as it was.
        assertTrue(TestApp.current(activity) is AboutFragment)
    }
}

/*
 * Robolectric tests that open the browser screen through deep links and check what it loads and
 * does. The first routes a web address to the browser, then clicks its controls against the shadow
 * WebView, which counts back, forward and reload calls. The second checks that a weburl link
 * passes its whole target address, encoded or raw.
 */
package com.solviren.premiumseating.ui.web_browser

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.solviren.premiumseating.R
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.extensions.handleRootDeepLink
import com.solviren.premiumseating.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebBrowserTest {

    @Test
    fun webLinkLoadsInTheBrowserWithItsControls() {
        val activity = TestApp.start().get()
        val url = "https://www.solviren.example/team?season=2026&tab=roster"
        activity.handleRootDeepLink(url)
        TestApp.settle()
        assertTrue(TestApp.current(activity) is WebBrowserFragment)
        val webView = activity.requireViewById<WebView>(R.id.webview)
        val web = shadowOf(webView)
        assertEquals(url, web.lastLoadedUrl)

        // Two history entries give the page one step back and one forward for the buttons to use.
        web.pushEntryToHistory(url)
        web.pushEntryToHistory("https://www.solviren.example/team/next")
        activity.requireViewById<View>(R.id.navBack).performClick()
        activity.requireViewById<View>(R.id.navForward).performClick()
        activity.requireViewById<View>(R.id.navRefresh).performClick()
        activity.requireViewById<View>(R.id.navShare).performClick()
        assertEquals(1, web.goBackInvocations)
        assertEquals(1, web.goForwardInvocations)
        assertEquals(1, web.reloadInvocations)
        val share = shadowOf(activity.application).nextStartedActivity
        // The share click starts a chooser, so the text is read from the Intent inside its
        // EXTRA_INTENT. That text must equal the page's current address.
        assertEquals(webView.url, share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        // a page's intent: link opens the app that it names
        webView.webViewClient.shouldOverrideUrlLoading(webView, "intent://seats/14#Intent;scheme=geo;end")
        assertEquals("geo://seats/14", shadowOf(activity.application).nextStartedActivity.dataString)

        // Back steps through the page history first, then leaves the browser.
        activity.onBackPressedDispatcher.onBackPressed()
        // The count is 2 because the earlier navBack click made the first call.
        assertEquals(2, web.goBackInvocations)
        TestApp.back(activity)
        assertTrue(TestApp.current(activity) is HomeFragment)
    }

    @Test
    fun weburlLinksOpenTheirWholeAddressEncodedOrNot() {
        // The url parameter is percent-encoded, so the ? and & inside it survive as part of the
        // address.
        val activity = TestApp.start("emkitFly76ErZ5A://weburl?url=https%3A%2F%2Fwww.solviren.example%2Fclub%3Ftier%3Dgold%26seats%3D4").get()
        assertEquals("https://www.solviren.example/club?tier=gold&seats=4", TestApp.current(activity)!!.requireArguments().getString("url"))
        // through the router, unencoded, as the map sends it
        activity.handleRootDeepLink("emkitFly76ErZ5A://weburl?url=https://www.solviren.example/suites?level=200&box=14")
        TestApp.settle()
        // Raw, box=14 reads like a second parameter, yet the browser still gets the address
        // through box=14.
        assertEquals("https://www.solviren.example/suites?level=200&box=14", TestApp.current(activity)!!.requireArguments().getString("url"))
    }
}

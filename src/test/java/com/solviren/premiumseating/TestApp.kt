/*
 * Runs the app under Robolectric from a state like a fresh process. launch calls reset, which
 * restarts ReplacementServer, sets the network and clears static singletons by reflection, then
 * builds MainActivity from the launcher intent and calls onSplash; start then waits past the
 * splash. The main looper moves only when a test drives it. idle runs what is due, settle advances
 * one second, waitUntil idles until a condition holds, and await pumps the looper while a
 * suspending call runs on an IO thread.
 */
package com.solviren.premiumseating

import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.EmkitInitMaster
import com.dranotix.purchase.Billing
import com.squareup.picasso.PicassoProvider
import com.solviren.premiumseating.main.MainActivity
import com.solviren.premiumseating.models.sealed.SuccessResponse
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.ui.home.HomeFragment
import com.solviren.premiumseating.ui.splash.SplashFragment
import com.solviren.premiumseating.utils.DataCache
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.ReplacementServer

/** Starts the app as a user does, against the replacement server, with the process-wide state of a new start. */
object TestApp {

    /** The server back at its seed data, and the singletons that outlive a test's application cleared. */
    fun reset(online: Boolean = true) {
        ReplacementServer.start()
        network(online)
        // Android creates the manifest's providers as the process starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Statics are set through getDeclaredField, so each name must be a field declared on that
        // exact class, or the lookup throws NoSuchFieldException.
        setStatic(CoreConfig::class.java, "INSTANCE", null)
        (getStatic(CoreConfig::class.java, "isInitialized") as AtomicBoolean).set(false)
        setStatic(EmkitMaster::class.java, "instance", null)
        setStatic(EmkitInitMaster::class.java, "instance", null)
        // With defaultInstance null, EventBus.getDefault builds a new bus, so no subscriber from
        // an earlier test's activities stays registered.
        setStatic(EventBus::class.java, "defaultInstance", null)
        DataCache.menuDataCacheArray.clear()
        DataCache.isUserLoggedIn().onNext(false)
        DataCache.profile = null
        DataCache.delayedInitDeepLink = null
        DataCache.delayedMenuItem = null
        Billing.approve = false
    }

    /** The device's network, with or without internet access (Robolectric's default network has none). */
    private fun network(internet: Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // With online false the capabilities stay empty, so the active network reports no
        // internet.
        if (internet) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** The launcher intent's activity, past the splash: on the home screen, or on the link's screen. */
    fun start(link: String? = null): ActivityController<MainActivity> {
        val controller = launch(link)
        // The splash hands over to home, which opens the link the app was started with, if any.
        waitUntil { current(controller.get()).let { it != null && it !is SplashFragment && (link != null || it is HomeFragment) } }
        return controller
    }

    /** The launcher intent's activity, on its first screen, the splash. */
    fun launch(link: String? = null, online: Boolean = true): ActivityController<MainActivity> {
        reset(online)
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        if (link != null) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(link)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // onSplash runs right after setup, while the splash is still the screen shown; StartApp
        // relies on this to picture it.
        onSplash(controller.get())
        return controller
    }

    /** Called once the activity shows its first screen, the splash. */
    var onSplash: (MainActivity) -> Unit = {}

    /** A second of the main looper's time: screen animations end, images arrive. */
    fun settle() {
        // Twenty steps of 50 ms give one second of looper time, and the sleeps give background
        // threads about the same real time to post their results.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /** The user presses back, and the screen changes. */
    fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** The screen shown by the root navigation graph. */
    fun current(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.fragments.firstOrNull() as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

    /** The result of a suspending call made off the main thread, while the main looper runs. */
    fun <T> await(block: suspend () -> T): T {
        // The block runs on an IO thread while waitUntil runs the main looper, so work the block
        // posts to the main thread can complete.
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        waitUntil { result.isCompleted }
        // The result has already completed, so runBlocking returns at once and rethrows the
        // block's exception if it failed.
        return runBlocking { result.await() }
    }

    /** Signs the seeded fan in through the app's identity core. */
    fun signIn() = assertEquals(SuccessResponse(true), await { CoreConfig.identityCore.callSignIn("fan@solviren.example", "seats-2026") })

    /** The list's rows, all laid out. */
    fun rows(list: RecyclerView): List<View> {
        // An exact 1080 by 8000 px gives the list room to lay out many rows at once; only rows
        // that fit in that height become children and are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun texts(list: RecyclerView) = rows(list).map { row -> (row.findViewById<TextView>(R.id.text)?.text ?: "").toString() }

    /** The texts of a view that show, in order. */
    fun shownTexts(view: View): List<String> = when {
        // A hidden view hides its whole subtree, and a TextView with blank text adds nothing.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the row showing text, and lets the screen it opens settle. */
    fun tap(list: RecyclerView, text: String) {
        rows(list).first { it.findViewById<TextView>(R.id.text)?.text == text }.performClick()
        settle()
    }

    /** The list on the screen shown by the root navigation graph (home), or by its child graph (settings). */
    fun list(activity: MainActivity): RecyclerView = current(activity)!!.requireView().let { view ->
        view.findViewById<View>(R.id.settingsNavHost)?.let { childScreen(activity)!!.requireView() } ?: view
    }.requireViewById(R.id.list)

    /**
     * Two levels down: the current screen's first child fragment holds the child graph, whose
     * primary navigation fragment is the screen that graph shows.
     */
    fun childScreen(activity: MainActivity): Fragment? =
        current(activity)?.childFragmentManager?.fragments?.firstOrNull()?.childFragmentManager?.primaryNavigationFragment

    /**
     * False both when no dialog has been shown yet and when the latest one has been dismissed.
     */
    fun dialogShown() = ShadowDialog.getLatestDialog()?.isShowing == true

    fun <T : Dialog> dialog(): T {
        @Suppress("UNCHECKED_CAST")
        return ShadowDialog.getLatestDialog() as T
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until condition holds, failing after seconds. */
    fun waitUntil(seconds: Long = 60, condition: () -> Boolean) {
        // The condition is checked before the deadline, so it runs at least once even for zero
        // seconds; on time-out the failure lists every call the server saw, to show how far the
        // app got.
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting; server saw ${ReplacementServer.calls.map { it.method + " " + it.host + it.path }}")
            Thread.sleep(25)
        }
    }

    /**
     * getDeclaredField sees only fields declared on cls itself, not inherited ones; isAccessible
     * opens private fields.
     */
    private fun field(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }

    private fun getStatic(cls: Class<*>, name: String): Any? = field(cls, name).get(null)

    fun setStatic(cls: Class<*>, name: String, value: Any?) = field(cls, name).set(null, value)
}

package com.solviren.premiumseating

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.EmkitInitMaster
import com.squareup.picasso.PicassoProvider
import com.solviren.premiumseating.extensions.getRootNavController
import com.solviren.premiumseating.main.MainActivity
import com.solviren.premiumseating.network.CoreConfig
import com.solviren.premiumseating.ui.home.HomeFragment
import com.solviren.premiumseating.ui.splash.SplashFragment
import com.solviren.premiumseating.utils.DataCache
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.server.ReplacementServer

/** Starts the app as a user does, against the replacement server, with the process-wide state of a new start. */
object TestApp {

    /** The server back at its seed data, and the singletons that outlive a test's application cleared. */
    fun reset() {
        ReplacementServer.start()
        online()
        // Android creates the manifest's providers as the process starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        setStatic(CoreConfig::class.java, "INSTANCE", null)
        (getStatic(CoreConfig::class.java, "isInitialized") as AtomicBoolean).set(false)
        setStatic(EmkitMaster::class.java, "instance", null)
        setStatic(EmkitInitMaster::class.java, "instance", null)
        DataCache.menuDataCacheArray.clear()
        DataCache.isUserLoggedIn().onNext(false)
        DataCache.profile = null
        DataCache.delayedInitDeepLink = null
    }

    /** The device on a network with internet access (Robolectric's default network has none). */
    fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** The launcher intent's activity, past the splash: on the home screen, or on the link's screen. */
    fun start(link: String? = null): ActivityController<MainActivity> {
        reset()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        if (link != null) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(link)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        onSplash(controller.get())
        // The splash hands over to home, which opens the link the app was started with, if any.
        waitUntil { current(controller.get()).let { it != null && it !is SplashFragment && (link != null || it is HomeFragment) } }
        return controller
    }

    /** Called once the activity shows its first screen, the splash. */
    var onSplash: (MainActivity) -> Unit = {}

    /** A second of the main looper's time: screen animations end, images arrive. */
    fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    /** The screen shown by the root navigation graph. */
    fun current(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.fragments.firstOrNull() as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

    fun navigate(activity: MainActivity, destination: Int) {
        activity.getRootNavController()!!.navigate(destination)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until condition holds, failing after seconds. */
    fun waitUntil(seconds: Long = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("Timed out waiting; server saw ${ReplacementServer.calls.map { it.method + " " + it.host + it.path }}")
            Thread.sleep(25)
        }
    }

    private fun field(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }

    private fun getStatic(cls: Class<*>, name: String): Any? = field(cls, name).get(null)

    private fun setStatic(cls: Class<*>, name: String, value: Any?) = field(cls, name).set(null, value)
}

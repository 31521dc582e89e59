/*
 * Pictures each screen the app reaches from a cold start: the splash through onSplash, then the
 * screen after it, then the screen after each further link. The first link goes into the launch
 * intent via TestApp.start. The rest are handed to handleRootDeepLink one at a time, each after
 * the screen before it has been pictured, with picture numbers running on from 2.
 */
package com.solviren.premiumseating

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.solviren.premiumseating.extensions.handleRootDeepLink
import com.solviren.premiumseating.main.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the replacement server, starts MainActivity through the launcher intent, lets
 * the splash hand over to home, and saves a picture of each screen reached under target/screens. With -Dlink=...
 * the app is opened with that link: home hands it on, and the screen it leads to is pictured in place of home.
 * Further links (-Dlink="first second …") are then opened in turn through the app's router, as a tap would.
 * Where a link starts an activity of its own, that activity is started and pictured. With -Dsignin, the seeded
 * account (stubs/server/data/identity.json) is signed in once home is reached.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        // With no link property the empty string splits into one blank entry, which the filter
        // drops, leaving an empty list.
        val links = System.getProperty("link").orEmpty().split(" ").filter { it.isNotBlank() }
        var splashSaved = false
        // Set before start, because launch calls onSplash right after setup; check fails the run
        // if that never happened.
        TestApp.onSplash = { activity -> save(activity, "1-splash").also { splashSaved = true } }
        val activity = TestApp.start(links.firstOrNull()).get()
        check(splashSaved)
        if (System.getProperty("signin") != null) TestApp.signIn()
        // fold carries the picture number: for links a, b, c it pictures 2 then opens b, pictures
        // 3 then opens c, and let pictures 4; with one link or none only picture 2 is taken.
        links.drop(1).fold(2) { shot, link -> screen(activity, shot).also { activity.handleRootDeepLink(link) } }
            .let { screen(activity, it) }
    }

    /** Pictures the screen now shown, or the activity just started over it; returns the next picture's number. */
    private fun screen(activity: MainActivity, shot: Int): Int {
        TestApp.settle()
        // nextStartedActivity removes the intent it returns, so each started activity is pictured
        // once; with no intent, or one without a component, MainActivity's own screen is pictured.
        val started = shadowOf(activity.application).nextStartedActivity
        if (started?.component == null) {
            save(activity, "$shot-" + TestApp.current(activity)!!.javaClass.simpleName)
        } else {
            val other = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
            TestApp.settle()
            save(other, "$shot-" + other.javaClass.simpleName)
        }
        return shot + 1
    }

    private fun save(activity: Activity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("START: saved ${file.path}")
    }
}

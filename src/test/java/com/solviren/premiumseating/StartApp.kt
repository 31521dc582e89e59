package com.solviren.premiumseating

import android.graphics.Bitmap
import android.graphics.Canvas
import com.solviren.premiumseating.main.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): runs the replacement server, starts MainActivity through the launcher intent, lets
 * the splash hand over to home, and saves a picture of each screen reached under target/screens. With -Dlink=...
 * the app is opened with that link: home hands it on, and the screen it leads to is pictured in place of home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        val link = System.getProperty("link")?.takeIf { it.isNotBlank() }
        var splashSaved = false
        TestApp.onSplash = { activity -> save(activity, "1-splash").also { splashSaved = true } }
        val activity = TestApp.start(link).get()
        check(splashSaved)
        TestApp.settle()
        save(activity, "2-" + TestApp.current(activity)!!.javaClass.simpleName)
    }

    private fun save(activity: MainActivity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("START: saved ${file.path}")
    }
}

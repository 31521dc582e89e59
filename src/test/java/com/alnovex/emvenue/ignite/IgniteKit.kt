/*
 * Test helpers that drive the app through Robolectric. started turns the last launch intent into a
 * running activity, find locates views by their text, and until steps the main looper until a
 * condition holds. openHomeItem, signIn and ticketList build on these in the order a user would
 * act, and each waits for its screen before touching it.
 */
package com.alnovex.emvenue.ignite

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.solviren.premiumseating.R
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.main.MainActivity
import com.solviren.premiumseating.models.VzMenuItem
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Reaches the ticketing screens from the app's start as a user does, for the Ignite and transfer tests. */
object IgniteKit {

    /** The activity the app started last, of class cls, brought up. */
    fun <T : Activity> started(cls: Class<T>): T {
        // Takes the intent off the application's queue, so each launch can be claimed only once.
        // The intent must name an explicit component.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: error("No activity started")
        assertEquals(cls.name, intent.component!!.className)
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Home's menu item with this title, clicked. */
    fun openHomeItem(home: MainActivity, title: String) {
        val list = home.requireViewById<RecyclerView>(R.id.list)
        TestApp.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Rows are matched by the VzMenuItem held in their tag; if none matches, first throws
        // NoSuchElementException.
        TestApp.rows(list).first { (it.tag as? VzMenuItem)?.title == title }.performClick()
    }

    /** Home's Team Tickets, then the sign-in: the ticket list. */
    fun ticketList(): IgniteActivity {
        openHomeItem(TestApp.start().get(), "Team Tickets")
        // The list counts as loaded once a ticket marked transfer pending is shown.
        return started(IgniteActivity::class.java).also { signIn(it); until { it.find("Transfer pending") != null } }
    }

    fun signIn(activity: Activity, password: String = "seats-2026") {
        until { activity.find("Sign in") != null }
        (activity.find("E-mail") as EditText).setText("fan@solviren.example")
        (activity.find("Password") as EditText).setText(password)
        activity.find("Sign in")!!.performClick()
    }

    /** The view showing this text (or hint). */
    fun Activity.find(text: String): View? =
        window.decorView.allViews.firstOrNull { it is TextView && (it.text.toString() == text || it.hint?.toString() == text) }

    /** Runs the main looper, its clock included (screen frames), until condition holds. */
    fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // The condition is checked before each step, so one that is already true returns at once.
        // The 20 s deadline is measured in wall-clock time.
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("Timed out")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The real sleep gives background threads time to post their results between looper
            // steps.
            Thread.sleep(10)
        }
    }
}

/*
 * Opens About through its link and checks that it shows the SDK user id and version, and that a
 * long press on the id copies it to the clipboard.
 */
package com.solviren.premiumseating.ui.about

import android.content.ClipboardManager
import android.widget.TextView
import com.alnovex.emkitmanager.EmkitMaster
import com.solviren.premiumseating.R
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.extensions.handleRootDeepLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Test
    fun showsSdkUserIdAndVersionAndCopiesTheId() {
        val activity = TestApp.start().get()
        activity.handleRootDeepLink("premiumseatingapp://about")
        TestApp.settle()
        val id = activity.requireViewById<TextView>(R.id.emkitAboutId)
        val sdkUserId = EmkitMaster.getInstance().sdkUserId!!
        assertEquals(sdkUserId, id.text.toString())
        assertEquals("Version 1.2.1", activity.requireViewById<TextView>(R.id.emkitAboutVersion).text.toString())
        // A long press copies, and the clip's first item must hold the id exactly.
        id.performLongClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals(sdkUserId, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}

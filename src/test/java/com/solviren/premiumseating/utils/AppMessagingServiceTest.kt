/*
 * Robolectric tests of the app's Firebase messaging service, built directly with
 * Robolectric.buildService after the app has started. One test checks that a new push token is
 * saved in the "emkit_info" preferences and reaches the SDK user's record on ReplacementServer.
 * The other feeds a card push and checks the posted notification's title and tap intent.
 * Delivering that intent to the running activity must then show the card screen with the card's
 * text.
 */
package com.solviren.premiumseating.utils

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.alnovex.emkitmanager.EmkitCardFragment
import com.alnovex.emkitmanager.EmkitMaster
import com.google.firebase.messaging.RemoteMessage
import com.solviren.premiumseating.TestApp
import com.solviren.premiumseating.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class AppMessagingServiceTest {

    @Test
    fun newTokenIsStoredAndSentToTheSdk() {
        // Started first so the SDK has completed init and holds a user id. In the SDK code used
        // here, device values are only sent once that id exists.
        val activity = TestApp.start().get()
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
        service.onNewToken("fcm-token-2")
        assertEquals("fcm-token-2", activity.getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getString("registration_id", null))
        // The server's user record is looked up by the SDK's current user id. The device token
        // arrives asynchronously, hence the wait.
        TestApp.waitUntil { ReplacementServer.emkit.users[EmkitMaster.getInstance().sdkUserId]?.deviceToken == "fcm-token-2" }
    }

    @Test
    fun cardPushPostsANotificationThatOpensTheCard() {
        val app = TestApp.start()
        val service = Robolectric.buildService(AppMessagingService::class.java).create().get()
        // A data-only push built from a Bundle: title, message, and the card link's query part
        // under emkit_URL.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Club level upgrade")
            putString("message", "Tap to see tonight's offer.")
            putString("emkit_URL", "card_id=7&actionid=3")
        }))
        // single() also fails if the push posted more than one notification.
        val notification = shadowOf(service.getSystemService(NotificationManager::class.java)!!).allNotifications.single()
        assertEquals("Club level upgrade", shadowOf(notification).contentTitle)
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The expected data is the card scheme followed by the payload's emkit_URL, so the service
        // must build the link from that key. The SDK then opens card 7 with action 3.
        assertEquals("emKitFly76ErZ5A://card_id=7&actionid=3", intent.dataString)
        // tapped while the app is open, the notification reaches the running activity
        app.newIntent(intent)
        TestApp.settle()
        val card = TestApp.childScreen(app.get()) as EmkitCardFragment
        // The card screen shows the title, a blank line and the body once the server replies, so
        // only the start of the text is compared.
        TestApp.waitUntil { (card.requireView() as TextView).text.startsWith("Club level upgrade") }
    }
}

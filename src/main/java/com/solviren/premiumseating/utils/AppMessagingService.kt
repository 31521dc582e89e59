/*
 * Handles Firebase Cloud Messaging events and passes them to the Emkit library. On a new token it
 * saves the token in the private "emkit_info" preferences and hands it, with the status-bar icon
 * id, to EmkitMaster. On a message it copies the data payload into a Bundle and makes sure "link"
 * is set. It then turns an emkit card URL into a link and gives the bundle, with an intent for
 * MainActivity, to EmkitNotificationMaster. Private helpers can also build a notification on a
 * channel they create, and they cache the NotificationManager in a field shared by both helpers.
 */
package com.solviren.premiumseating.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.solviren.premiumseating.R
import com.solviren.premiumseating.main.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.emkitmanager.EmkitNotificationMaster
import com.venuetize.utils.logs.Logger
import java.util.Random

class AppMessagingService : FirebaseMessagingService() {
    private var notificationManager: NotificationManager? = null
    val NOTIFICATION_RECEIVED = "com.solviren.premiumseating.notification_received"

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val emkitPrefStorage: SharedPreferences =
            getSharedPreferences("emkit_info", Context.MODE_PRIVATE)
        val editor = emkitPrefStorage.edit()
        editor.putString("registration_id", token)
        editor.apply()

        val hashMap = HashMap<String, Any>()
        hashMap["deviceToken"] = token
        // A drawable resource id is passed here, not a decoded bitmap.
        hashMap["notificationIcon"] = R.drawable.ic_status_bar

        EmkitMaster.getInstance(applicationContext).updateInitValues(hashMap)

        Logger.d("FCM token: $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val pushData = Bundle()
        if (remoteMessage.data.isNotEmpty()) {
            for ((key, value) in remoteMessage.data) {
                pushData.putString(key, value)
            }
        }
        // TextUtils.isEmpty treats null and "" the same, so "link" is always non-null from here
        // on.
        if (TextUtils.isEmpty(pushData.getString("link"))) {
            pushData.putString("link", "")
        }
        // The rewrite runs only when emkit_URL is present and contains "card_id".
        if (pushData.getString("emkit_URL") != null && pushData.getString(
                "emkit_URL"
            )!!.contains("card_id")
        ) {
            // Putting the fixed scheme and "card/?" in front makes the payload parse as a query
            // string. For example, "card_id=7&actionid=2" yields cardID "7" and actionID "2". If a
            // parameter is absent, the template writes the text null.
            val regularEmkitURL =
                "emKitFly76ErZ5A://card/?" + pushData.getString("emkit_URL")
            val uri = Uri.parse(regularEmkitURL)
            val cardID = uri.getQueryParameter("card_id")
            val actionID = uri.getQueryParameter("actionid")
            pushData.putString("link", "emKitFly76ErZ5A://card_id=$cardID&actionid=$actionID")
            // Blanked after the rewrite, so the payload carries the card only through "link".
            pushData.putString("emkit_URL", "")
        }
        pushData.putString("type", pushData.getString("type"))
        pushData.putString("campaign_id", "")

        val intent = Intent(this, MainActivity::class.java)

        EmkitNotificationMaster.getInstance(applicationContext, packageName)
            .processeMkitPayload(intent, pushData)
    }

    private fun handleNotification(pushData: Bundle) {

        if (pushData.size() <= 0) return
        // The value lies in 100000..199999 and is used as both the PendingIntent request code and
        // the notification id. Different values keep notifications from replacing each other, and
        // with FLAG_UPDATE_CURRENT they also keep one notification from overwriting another's
        // extras.
        val ri = Random().nextInt(100000) + 100000
        val ccontext: Context = this
        val notificationIntent = Intent(ccontext, MainActivity::class.java)
        // The "" default keeps Uri.parse from receiving null.
        notificationIntent.data = Uri.parse(pushData.getString("link", ""))
        notificationIntent.putExtras(pushData)
        // SINGLE_TOP reuses a MainActivity that is already on top instead of stacking a new one.
        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

        val pendingIntent = PendingIntent.getActivity(
            ccontext,
            ri,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelID = initChannels()
        val builder =
            NotificationCompat.Builder(ccontext, channelID)

        val title = pushData.getString("title", "")
        val body = pushData.getString("message", "")
        val largeIcon = BitmapFactoryInstrumentation.decodeResource(resources, R.drawable.ic_status_bar)

        val notification = builder.setContentTitle(title)
            .setContentText(body).setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_status_bar).setLargeIcon(largeIcon).setContentIntent(pendingIntent)
            .setWhen(System.currentTimeMillis()).setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setVibrate(longArrayOf(1000))
        // Set on the builder after the chain but before build() on the notify line, so the color
        // still applies.
        builder.color = ContextCompat.getColor(ccontext, R.color.white)

        // The manager is looked up lazily and kept in the field, because notificationService
        // queries the system on every access.
        if (notificationManager == null) notificationManager = notificationService
        notificationManager?.notify(ri, notification.build())
        sendBroadcast(Intent(NOTIFICATION_RECEIVED))
    }

    /**
     * createNotificationChannel with an id that already exists does not create a second channel,
     * so calling this once per notification is allowed.
     */
    private fun initChannels(): String {
        val channelId = "com.solviren.premiumseating"
        val channelName = getString(R.string.default_notification_channel_id)

        val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.setShowBadge(true)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationChannel.importance = NotificationManager.IMPORTANCE_DEFAULT

        if (notificationManager == null) notificationManager = notificationService
        notificationManager?.createNotificationChannel(notificationChannel)

        return channelId
    }

    private val notificationService: NotificationManager
        get() = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
}

/* Stand-in for the Emkit SDK's EmkitNotificationMaster (com.alnovex.emkitmanager), outside code: posts the
 * notification for a push payload, opening the given intent with the payload's link. */
package com.alnovex.emkitmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat

class EmkitNotificationMaster private constructor(private val context: Context, private val packageName: String) {

    fun processeMkitPayload(intent: Intent, payload: Bundle) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(packageName, "Emkit", NotificationManager.IMPORTANCE_DEFAULT))
        intent.data = payload.getString("link")?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
        intent.putExtras(payload)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        val id = System.currentTimeMillis().toInt()
        val notification = NotificationCompat.Builder(context, packageName)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(payload.getString("title"))
            .setContentText(payload.getString("message"))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            .build()
        manager.notify(id, notification)
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context, packageName: String) = EmkitNotificationMaster(context, packageName)
    }
}

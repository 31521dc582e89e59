/*
 * Builds a feedback e-mail intent from an activity and starts it. It does nothing when the
 * activity is null or when no app can handle the intent.
 */
package com.solviren.premiumseating.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.solviren.premiumseating.BuildConfig
import com.solviren.premiumseating.R

object SettingsUtils {
    /**
     * Opens an e-mail to the feedback address, with the app version and device in the subject.
     */
    fun onAppFeedbackClick(activity: FragmentActivity?) {
        activity ?: return
        // The subject's format arguments are, in order: the app version name, the manufacturer and
        // model joined by a space, and the OS release.
        val subject = activity.getString(
            R.string.app_feedback_subject, BuildConfig.VERSION_NAME, "${Build.MANUFACTURER} ${Build.MODEL}", Build.VERSION.RELEASE
        )
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${activity.getString(R.string.app_feedback_email)}"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // no e-mail app on the device
        }
    }
}

/* Stand-in for the vendor utility library's analytics (com.venuetize.utils), outside code: an analytics service can't
 * be had here, so events and screens go to the Android log (tag VzAnalytics). */
package com.venuetize.utils.analytics

import android.app.Activity
import android.util.Log
import com.venuetize.utils.analytics.model.LogEvent

object VzAnalyticsManager {
    private const val TAG = "VzAnalytics"

    @JvmStatic
    fun logEventFwk(event: LogEvent) {
        Log.i(TAG, "event ${event.eventType}/${event.eventCategory}: ${event.eventValue} (user ${event.emp2UserId})")
    }

    @JvmStatic
    fun logScreenFwk(activity: Activity, screenName: String?) {
        Log.i(TAG, "screen $screenName in ${activity.javaClass.simpleName}")
    }
}

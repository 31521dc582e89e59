/* Stand-in for the vendor utility library's analytics (com.venuetize.utils.analytics), outside code: the
 * framework's events and screen views, written to the Android log (no analytics service is reached here). */
package com.venuetize.utils.analytics

import android.app.Activity
import com.venuetize.utils.analytics.model.LogEvent
import com.venuetize.utils.logs.Logger

object VzAnalyticsManager {
    @JvmStatic
    fun logEventFwk(event: LogEvent) {
        Logger.i("VzAnalytics", "event ${event.eventCategory}/${event.eventType}/${event.eventValue} user ${event.emp2UserId}")
    }

    @JvmStatic
    fun logScreenFwk(activity: Activity, screenName: String?) {
        Logger.i("VzAnalytics", "screen $screenName in ${activity.javaClass.simpleName}")
    }
}

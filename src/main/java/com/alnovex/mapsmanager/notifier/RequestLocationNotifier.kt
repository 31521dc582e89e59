/*
 * Success or failure of a friend location request, plus a trace id.
 */
package com.alnovex.mapsmanager.notifier

interface RequestLocationNotifier {
    fun onRequestLocationSuccess()
    fun onRequestLocationFailure()
    fun onTraceMessageId(traceId: String)
}

/*
 * VzMapFragment keeps the trace id for its load-failure message.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.holder.Maps

interface MapDetailsNotifier {
    fun mapDetailsSuccess(response: Maps?)
    fun mapDetailsFailure()
    fun onTraceMessageId(traceId: String)
}

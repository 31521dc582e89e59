/*
 * Success carries a nullable list of Maps, failure carries nothing, and a trace id comes
 * separately.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.holder.Maps

interface MultipleMapsNotifier {
    fun multipleMapDetailsSuccess(maps: ArrayList<Maps>?)
    fun multipleMapDetailsFailure()
    fun onTraceMessageId(traceId: String)
}

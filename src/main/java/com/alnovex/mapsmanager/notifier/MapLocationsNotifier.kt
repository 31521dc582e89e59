/*
 * A nullable MapsList of a map's locations, or a failure, plus a trace id.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.holder.MapsLocation

interface MapLocationsNotifier {
    fun onSuccess(response: MapsLocation.MapsList?)
    fun onFailure()
    fun onTraceMessageId(traceId: String)
}

/*
 * A nullable list of places, each with a location id, or a failure, plus a trace id.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.holder.MapPlacesList

interface MapPlacesNotifier {
    fun mapPlacesSuccess(places: ArrayList<MapPlacesList>?)
    fun mapPlacesFailure()
    fun onTraceMessageId(traceId: String)
}

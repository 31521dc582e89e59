/*
 * Callbacks for a POI list result, delivered as a nullable Maps, or for a failure.
 */
package com.alnovex.mapsmanager.model

import com.alnovex.mapsmanager.holder.Maps

interface GetPoiListForLocationNotifier {
    fun poiListSuccess(response: Maps?)
    fun poiListFailure()
}

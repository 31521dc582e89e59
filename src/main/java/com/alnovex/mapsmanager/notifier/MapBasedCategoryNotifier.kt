/*
 * VzMapFragment treats a failure like a null list: the categories are cleared and the filters
 * rebuilt.
 */
package com.alnovex.mapsmanager.notifier

import com.alnovex.mapsmanager.model.MapCategory

interface MapBasedCategoryNotifier {
    fun onMapBasedCategorySuccess(categories: ArrayList<MapCategory>?)
    fun onMapBasedCategoryFailure()
}

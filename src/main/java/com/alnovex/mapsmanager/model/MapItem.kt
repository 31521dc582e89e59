/*
 * levelId selects the level in MapsCoordinator, and levelName labels its button. The four corner
 * doubles stay 0.0 until set, and poiList starts as an empty mutable list.
 */
package com.alnovex.mapsmanager.model

//One level of a venue map, with its POIs, image and corners
class MapItem {
    var levelId: String? = null
    var levelName: String? = null
    var levelType: String? = null
    var defaultActive: String? = null
    var mapSvgImage: String? = null
    var mapImage: String? = null
    var isOverlayMapImage: Boolean = false
    var latitude: String? = null
    var longitude: String? = null
    var northEastLatitude: Double = 0.0
    var northEastLongitude: Double = 0.0
    var southWestLatitude: Double = 0.0
    var southWestLongitude: Double = 0.0
    var poiList: MutableList<MapPoi> = ArrayList()
}

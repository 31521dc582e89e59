/*
 * Holds map display settings for the whole process in a singleton whose vars any caller can change
 * at run time. Only the map type is fixed at NORMAL, and it can only be read through getMapType.
 */
package com.alnovex.mapsmanager.utils

import androidx.annotation.ColorRes
import com.alnovex.mapsmanager.R

//How the venue map is shown: camera centring, limits, rotation, map type and the background colour
object VzMapsConfig {

    enum class CenterMode { COORDINATES, POI_INCLUSION, BOUNDS }

    enum class MapType { NONE, NORMAL, SATELLITE, TERRAIN, HYBRID }

    var centerMode = CenterMode.BOUNDS

    @ColorRes
    var outdoorBackgroundOverlayColor = R.color.maps_outdoor_background

    var isMapRotationEnabled = false

    var isZoomOutLimited = true

    private val mapType = MapType.NORMAL

    fun getMapType() = mapType
}

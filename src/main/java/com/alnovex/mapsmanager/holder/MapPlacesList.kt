/*
 * One place from the places call; location_Id stays null until set.
 */
package com.alnovex.mapsmanager.holder

class MapPlacesList {
    var location_Id: String? = null
}

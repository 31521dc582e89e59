/*
 * Wraps the empty MapsList type returned by the map locations call.
 */
package com.alnovex.mapsmanager.holder

class MapsLocation {
    class MapsList
}

/* Stand-in for the path SDK's overlay model (com.venuetize.pathsdk), outside code: an image placed between two corners. */
package com.venuetize.pathsdk.models

import com.google.android.gms.maps.model.LatLng

class Overlay(val id: String, val image: String?, val northEast: LatLng, val southWest: LatLng)

/*
 * locationId feeds the later category and navigation requests, and maps starts as an empty mutable
 * list.
 */
package com.alnovex.mapsmanager.holder

import com.alnovex.mapsmanager.model.MapItem

//One venue location's map: its levels
class Maps {
    var locationId: String? = null
    var maps: MutableList<MapItem> = ArrayList()
}

/*
 * A category a POI belongs to, with a nullable id and name.
 */
package com.alnovex.mapsmanager.model

class MapPoiMultiCategories {
    var id: String? = null
    var name: String? = null
}

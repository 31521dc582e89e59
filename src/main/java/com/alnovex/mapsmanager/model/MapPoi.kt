/*
 * title, latitude and longitude default to empty strings rather than null. actions become the info
 * panel's buttons, and multiCategories becomes its category text.
 */
package com.alnovex.mapsmanager.model

//A point of interest on a level
class MapPoi {
    var id: String? = null
    var title: String = ""
    var description: String? = null
    var subText: String? = null
    var latitude: String = ""
    var longitude: String = ""
    var iconUrl: String? = null
    var address: String? = null
    var websiteUrl: String? = null
    var searchTags: List<String>? = null
    var multiCategories: List<MapPoiMultiCategories> = ArrayList()
    var phoneInfo: MapPoiPhoneInfo = MapPoiPhoneInfo()
    var actions: List<MapPoiAction> = ArrayList()
}

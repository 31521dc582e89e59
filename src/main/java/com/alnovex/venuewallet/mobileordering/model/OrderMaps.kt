/*
 * Serializable description of one venue map level: its identity, images, zoom, geographic anchor
 * and points of interest. Most fields are bound to snake_case JSON keys through Gson annotations,
 * while the location and focal-point fields are bound by their own property names.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OrderMaps : Serializable {

    @Expose
    @SerializedName("level_id")
    var levelId: String? = null
    @Expose
    @SerializedName("level_type")
    var levelType: String? = null
    @Expose
    @SerializedName("level_name")
    var levelName: String? = null
    @Expose
    @SerializedName("default_active")
    var defaultActive: String? = null
    @Expose
    @SerializedName("map_image")
    var mapImage: String? = null
    /**
     * The JSON key here is camelCase mapSvgImage, unlike the snake_case keys of the neighbouring
     * fields.
     */
    @Expose
    @SerializedName("mapSvgImage")
    var map_svg_image: String? = null
    @Expose
    @SerializedName("updated_time")
    var updatedTime: String? = null
    @Expose
    @SerializedName("turn_by_turn")
    var turnByTurn: Boolean? = null
    @Expose
    @SerializedName("overlay_map_image")
    var overlayMapImage: Boolean? = null
    @Expose
    @SerializedName("zoom_level")
    var zoomLevel: String? = null

    @Expose
    @SerializedName("map_geojson_url")
    var mapGeojsonUrl: String? = null

    var latitude: Double? = null

    var longitude: Double? = null

    var focalPointX: String? = null
    var focalPointY: String? = null
    var rotation: String? = null
    var focalPointLat: String? = null
    var focalPointLong: String? = null


    @Expose
    @SerializedName("poi_list")
    var poiList: ArrayList<OrderPoiList>? = null

}

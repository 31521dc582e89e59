/*
 * Serializable location record for Gson. locationId, locationName and poiSearchResultIcon map to
 * the JSON keys named in their SerializedName annotations; latitude, longitude and maps bind by
 * property name.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class OrderVendorLocation : Serializable {
    @SerializedName("location_Id")
    @Expose
    var locationId: String? = null

    @SerializedName("location_Name")
    @Expose
    var locationName: String? = null
    /**
     * These fields lack Expose, so a Gson instance that only serializes exposed fields skips
     * latitude, longitude and maps.
     */
    var latitude: Double? = null
    var longitude: Double? = null

    @SerializedName("poi_search_result_icon")
    @Expose
    var poiSearchResultIcon: String? = null
    var maps: ArrayList<OrderMaps>? = null
}

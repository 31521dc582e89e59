/*
 * Describes one ordering location; Gson reads the annotated fields from snake_case JSON keys, and
 * a Gson instance set to require @Expose would skip name, id and tag.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MobileOrderingLocation : Serializable{
    var name: String? = null
    var id: String? = null

    @Expose
    @SerializedName("location_thumbnail")
    var locationThumbnail: String? = null

    @Expose
    @SerializedName("location_image")
    var locationImage: String? = null

    @Expose
    @SerializedName("location_title")
    var locationTitle: String? = null

    var tag: String? = null

}

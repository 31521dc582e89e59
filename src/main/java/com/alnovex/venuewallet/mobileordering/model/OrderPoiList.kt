/*
 * Holds one point of interest as read by Gson: its category, contact and media fields, tip
 * settings, vendor, coordinates and map level. The annotated properties take the JSON keys named
 * in @SerializedName. The unannotated block at the end is matched by Kotlin property name. The
 * class is Serializable, so Java serialization of an instance also walks its nested lists and
 * objects, which must then be Serializable as well.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OrderPoiList : Serializable {
    @SerializedName("custom_metadata_1")
    @Expose
    var customMetadata1: String? = null

    @SerializedName("custom_metadata_2")
    @Expose
    var customMetadata2: String? = null

    @SerializedName("custom_metadata_3")
    @Expose
    var customMetadata3: String? = null

    @SerializedName("custom_metadata_4")
    @Expose
    var customMetadata4: String? = null

    @SerializedName("custom_metadata_5")
    @Expose
    var customMetadata5: String? = null

    @SerializedName("custom_metadata_6")
    var customMetadata6: String? = null

    @SerializedName("poi_website_url")
    @Expose
    var poiWebsiteUrl: String? = null

    @SerializedName("poi_detail_image")
    @Expose
    var poiDetailImage: String? = null

    @SerializedName("level_id")
    @Expose
    var levelId: String? = null

    @SerializedName("poi_title")
    @Expose
    var poiTitle: String? = null

    @SerializedName("tips_required")
    @Expose
    var tipsRequired: String? = null

    @SerializedName("poi_action_type")
    @Expose
    var poiActionType: String? = null

    /**
     * Here the JSON key is camelCase while the property uses an underscore, the reverse of the
     * pattern in the other fields.
     */
    @SerializedName("poiDescription")
    @Expose
    var poi_description: String? = null

    @SerializedName("poi_id")
    @Expose
    var poiId: String? = null

    @SerializedName("poi_icon_url")
    @Expose
    var poiIconUrl: String? = null

    @SerializedName("poi_category_name")
    @Expose
    var poiCategoryName: String? = null

    @SerializedName("poi_multi_categories")
    @Expose
    var poiMultiCategories: ArrayList<OrderPoiMultiCategories>? = null

    @SerializedName("poi_icon")
    @Expose
    var poiIcon: String? = null

    @SerializedName("poi_category_id")
    @Expose
    var poiCategoryId: String? = null

    @SerializedName("poi_telephone_number")
    @Expose
    var poiTelephoneNumber: String? = null

    @SerializedName("poi_subtext")
    @Expose
    var poiSubtext: String? = null
    /**
     * When a key is missing from the JSON, Gson leaves the initial value in place. So id,
     * mapLevel, vendorAcceptTipsRelativeHours and posLevel read 0, and the rest read null.
     */
    var deeplink: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var thumbnailImages: ArrayList<OrderThumbnailImages>? = null
    var position: OrderPosition? = null
    var visible: String? = null
    var id = 0
    var mapLevel = 0
    var vendor: OrderVendor? = null
    var vendorCartInfoText: String? = null
    var vendorPostOrderText: String? = null
    var vendorTipFlatOptions: String? = null
    var vendorTipPercentageOptions: String? = null
    var vendorAcceptTips: String? = null
    var vendorAcceptTipsRelativeHours = 0
    var posLevel = 0
}

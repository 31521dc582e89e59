/*
 * Venue record mapped by Gson, whose SerializedName annotations bind each field to a snake_case
 * JSON key, so the Kotlin names can be renamed without changing parsing.
 */
package com.solviren.premiumseating.models

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, so keys absent from the JSON leave it null; latitude and
 * longitude are kept as text, not numbers.
 */
data class VenueModel(
    @SerializedName("banner_image_url")
    val bannerImageUrl: String?,
    @SerializedName("contact")
    val contact: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("emkit_location_id")
    val emkitLocationId: String?,
    @SerializedName("gps_latitude")
    val gpsLatitude: String?,
    @SerializedName("gps_longitude")
    val gpsLongitude: String?,
    @SerializedName("thumbnail_image_url")
    val thumbnailImageUrl: String?,
    @SerializedName("venue_address")
    val venueAddress: String?,
    @SerializedName("venue_id")
    val venueId: String?,
    @SerializedName("venue_name")
    val venueName: String?,
    @SerializedName("venue_status")
    val venueStatus: String?
)

/*
 * Two nullable phone number strings of a POI, both unset by default.
 */
package com.alnovex.mapsmanager.model

class MapPoiPhoneInfo {
    var e164FormatNumber: String? = null
    var phoneNumber: String? = null
}

/*
 * Serializable vendor record in which every field starts null except
 * vendorAcceptTipsRelativeHours, which defaults to 0. The tip flag and both tip option lists are
 * held as raw strings, not typed values.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class OrderVendor : Serializable {
    var poiDetailImage: String? = null

    var providerType: String? = null

    var poiIconUrl: String? = null

    var poiId: String? = null

    var vendorPostOrderText: String? = null

    var poiTitle: String? = null

    var vendorAcceptTips: String? = null

    var vendorTipFlatOptions: String? = null

    var vendorTipPercentageOptions: String? = null

    var vendorAcceptTipsRelativeHours = 0

    var vendorCartInfoText: String? = null
}

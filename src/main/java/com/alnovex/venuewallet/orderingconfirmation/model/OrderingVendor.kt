/*
 * Describes a vendor's display data and tipping settings; the text fields default to null, while
 * isTipsRequired starts false and vendorAcceptTipsRelativeHours starts 0 when never set.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

class OrderingVendor: Serializable {
     var poiId: String? = null
     var poiTitle: String? = null
     var poiDetailImage: String? = null
     var poiIconUrl: String? = null
     var providerType: String? = null
     var vendorAcceptTips: String? = null
     var vendorPostOrderText: String? = null
     var vendorTipFlatOptions: String? = null
     var vendorTipPercentageOptions: String? = null
     var isTipsRequired: Boolean = false
     var vendorCartInfoText: String? = null
     var vendorAcceptTipsRelativeHours:Int = 0

}

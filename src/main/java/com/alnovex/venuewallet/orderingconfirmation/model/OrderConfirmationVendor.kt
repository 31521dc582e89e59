/*
 * Holds the vendor's point-of-interest id and title, provider type and post-order text, all
 * nullable strings.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

class OrderConfirmationVendor : Serializable {
    var poiId: String? = null
    var poiTitle: String? = null
    var providerType: String? = null
    var vendorPostOrderText: String? = null
}

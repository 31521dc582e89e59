/*
 * Body for a create-cart request: contents, vendor id, cart type and item discount id.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderCreateCartRequest {

    var contents: ArrayList<OrderCreateCartContents>? = null

    /**
     * Gson reads and writes this under the JSON key cartType.
     */
    @Expose
    @SerializedName("cartType")
    var ecommerceType: Int = 0

    var externalVendorId: String? = null
    var itemLevelDiscountId: Int = 0
}

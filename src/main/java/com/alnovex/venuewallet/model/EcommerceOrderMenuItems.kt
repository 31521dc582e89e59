/*
 * One ordered menu item as Gson reads it from PascalCase JSON keys, with its options and price. It
 * is Serializable so it can be passed whole.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EcommerceOrderMenuItems : Serializable {
    @SerializedName("GroupName")
    @Expose
    var groupName: String? = null
    @SerializedName("Id")
    @Expose
    var id: Int = 0
    @SerializedName("MenuItemId")
    @Expose
    var menuItemId: Int = 0
    @SerializedName("Name")
    @Expose
    var name: String? = null
    @SerializedName("Options")
    @Expose
    var options: List<EcommerceOrderOptions>? = null
    @SerializedName("OrderItemQuantity")
    @Expose
    var orderItemQuantity: Int = 0
    /**
     * POSItemId is a string while the other ids are Ints.
     */
    @SerializedName("POSItemId")
    @Expose
    var posItemId: String? = null
    @SerializedName("POSPriceLevel")
    @Expose
    var posPriceLevel: Int = 0
    @SerializedName("Price")
    @Expose
    var price: EcommercePrice? = null
    /**
     * Defaults to 0.0 when the key is absent, which cannot be told apart from an explicit zero.
     */
    @SerializedName("PriceOverridden")
    @Expose
    var priceOverridden: Double = 0.toDouble()
    @SerializedName("SharedForGuestCount")
    @Expose
    var sharedForGuestCount: Int = 0
    /**
     * The key MobileOrder fills the property isMobileOrder.
     */
    @SerializedName("MobileOrder")
    @Expose
    var isMobileOrder: Boolean = false
}

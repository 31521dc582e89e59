/*
 * Holds one selectable option of an e-commerce order item, read from and written to JSON by Gson
 * through the serialized names. Options nest recursively through the options list, and each option
 * can carry its own discount and price objects. The class is Java-serializable, so serializing an
 * instance fails at runtime if any non-null nested object is not serializable. A new instance
 * starts with a fresh random external ID, a quantity of 1, and false or zero for the flags and
 * numbers.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.UUID

class EcommerceOrderOptions : Serializable {

    @SerializedName(value = "Id")
    @Expose
    var id: Int = 0

    @SerializedName(value = "ExternalId")
    @Expose
    var externalId: String = UUID.randomUUID().toString()

    @SerializedName(value = "Name")
    @Expose
    var name: String? = null

    @SerializedName(value = "GroupName")
    @Expose
    var groupName: String? = null

    @SerializedName(value = "MembershipCode")
    @Expose
    var membershipCode: String? = null

    @SerializedName(value = "POSPriceLevel")
    @Expose
    var posPriceLevel: String? = null

    /**
     * The JSON key is used exactly as spelled here, so changing it changes the wire contract for
     * this field.
     */
    @SerializedName(value = "SpecialIntructions")
    @Expose
    var specialInstructions: String? = null

    @SerializedName(value = "MenuItemId")
    @Expose
    var menuItemId: Int = 0

    @SerializedName(value = "PaidFlag")
    @Expose
    var isPaidFlag: Boolean = false

    @SerializedName(value = "NotAvailable")
    @Expose
    var isNotAvailable: Boolean = false

    @SerializedName(value = "NotMappedFlag")
    @Expose
    var isNotMappedFlag: Boolean = false

    @SerializedName(value = "IsShared")
    @Expose
    var isShared: Boolean = false

    @SerializedName(value = "SharedForGuestCount")
    @Expose
    var sharedForGuestCount: Int = 0

    @SerializedName(value = "POSItemId")
    @Expose
    var posItemId: String? = null

    @SerializedName(value = "PriceOverridden")
    @Expose
    var priceOverridden: Float = 0f

    /**
     * Holds child options of this same type, so a tree of options serializes as nested arrays;
     * null means no child list was set or sent.
     */
    @SerializedName(value = "Options")
    @Expose
    var options: List<EcommerceOrderOptions>? = null

    @Expose
    @SerializedName(value = "Discount")
    var discount: EcommerceOrderDiscount? = null


    @SerializedName(value = "OrderItemQuantity")
    @Expose
    var orderItemQuantity = 1


    @SerializedName(value = "Price")
    @Expose
    var price: EcommerceOrderPrice? = null

    /**
     * @return The mRedeemWithPoints
     */
    /**
     * @param mRedeemWithPoints The mRedeemWithPoints
     */
    //        for Pay with Points
    @SerializedName(value = "RedeemWithPoints")
    @Expose
    var mRedeemWithPoints: Boolean = false

    /**
     * Reads the same property as mRedeemWithPoints; its JVM name differs from the generated
     * getMRedeemWithPoints, so both accessors coexist.
     */
    fun ismRedeemWithPoints(): Boolean {
        return mRedeemWithPoints
    }

    /**
     * Writes the same backing property as the generated setter, so either call leaves the same
     * value.
     */
    fun setmRedeemWithPoints(mRedeemWithPoints: Boolean) {
        this.mRedeemWithPoints = mRedeemWithPoints
    }
}

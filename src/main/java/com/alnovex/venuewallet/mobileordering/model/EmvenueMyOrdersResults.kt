/*
 * Serializable order record that Gson fills from a mix of snake_case and camelCase keys. It nests
 * point of sale, user, items, payment, vendor and tip data. Amounts are kept as strings, so
 * callers must parse them before doing arithmetic. Properties with @SerializedName use the given
 * key; under Gson's default naming, the rest are matched by their Kotlin property names.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.alnovex.venuewallet.orderingconfirmation.model.EmvenueOfferingUsages
import com.alnovex.venuewallet.orderingconfirmation.model.MyOrderOffering
import com.alnovex.venuewallet.orderingconfirmation.model.OrderCustomMetaData
import com.alnovex.venuewallet.orderingconfirmation.model.OrderDigitalWalletDetails
import com.alnovex.venuewallet.orderingconfirmation.model.OrderSVCards
import com.alnovex.venuewallet.orderingconfirmation.model.TippedData
import java.io.Serializable

class EmvenueMyOrdersResults : Serializable {
    @SerializedName("tipAmount")
    @Expose
    var tipAmount: String? = null

    @SerializedName("external_id")
    @Expose
    var externalId: String? = null

    @SerializedName("total_amount")
    @Expose
    var totalAmount: String? = null

    @SerializedName("final_amount")
    @Expose
    var finalAmount: String? = null

    @SerializedName("deductable_discount_amount")
    @Expose
    var deductableDiscountAmount: String? = null

    @SerializedName("chargeable_final_amount")
    @Expose
    var chargeableFinalAmount: String? = null

    /**
     * Gson reads this amount from "default_name", "totalDiscountAmount" or
     * "total_discount_amount", but writes it back only under "default_name".
     */
    @SerializedName(value = "default_name", alternate = ["totalDiscountAmount", "total_discount_amount"])
    @Expose
    var totalDiscountAmount: String? = null

    @SerializedName("chargeable_discount_amount")
    @Expose
    var chargeableDiscountAmount: String? = null

    @SerializedName("validation_hmac_token")
    @Expose
    var validationHmacToken: String? = null

    /**
     * Stays false when the key is absent, because the no-argument constructor runs this
     * initializer.
     */
    @SerializedName("is_chargeback")
    @Expose
    var isChargeback: Boolean = false

    @SerializedName("point_of_sale")
    @Expose
    var pointOfSale: EmVenuePointOfSale? = null

    @SerializedName("app_user")
    @Expose
    var appUser: EmvenueAppUser? = null

    var svCardsAmount: String? = null
    /**
     * The two timestamp spellings are separate properties, and each is filled only when the JSON
     * uses that exact key.
     */
    var submitTimestamp: String? = null
    var submit_timestamp: String? = null

    var creditCardAmount: String? = null
    var totalTax: String? = null
    var vendorProcessingStatusText: String? = null
    var customImage: String? = null
    var totalTipAmount: String? = null
    var event: String? = null
    var offeringUsages: ArrayList<EmvenueOfferingUsages>? = null
    var offerings: ArrayList<MyOrderOffering>? = null
    var otherFees: ArrayList<OrderOtherTaxFees>? = null
    var svCards: ArrayList<OrderSVCards>? = null

    var posOrderId: String? = null
    var externalVendorOrderId: String? = null
    var externalVendorConfirmation: String? = null
    var grandTotal: String? = null
    var postOrderTip: OrderPostOrderTip? = null
    var customMetadata: ArrayList<OrderCustomMetaData>? = null
    var identifier: String? = null
    /**
     * status and type default to 0 when missing, which cannot be told apart from an explicit 0
     * sent by the server.
     */
    var status: Int = 0
    var items: ArrayList<EmvenueItems>? = null
    var type: Int = 0
    var creditCard: EmvenueCreditCard? = null
    var vendor: OrderVendor? = null
    var digitalWalletDetails: OrderDigitalWalletDetails?=null

    /**
     * The single tipped order and the list of tip orders use snake_case keys, while the fields
     * next to them use camelCase names.
     */
    @SerializedName("tipped_order")
    var tippedOrder: TippedData? = null
    @SerializedName("tip_orders")
    var tipOrders: ArrayList<TippedData>? = null
}

/*
 * Collects the fields of a charge for an order: payment data, table and seat location, offerings
 * and coupons, amounts held as strings, and point-of-sale references. Properties without
 * @SerializedName use their camelCase Kotlin names as JSON keys, while the annotated ones map to
 * snake_case keys. The class does not implement Serializable.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EcommerceCharge {
    var paymentData: EcommercePaymentData? = null
    var event: String? = null
    var tableOrderID: String? = null
    /**
     * section is a non-null Int defaulting to 0, so an unset section cannot be told apart from
     * section 0.
     */
    var section:Int = 0
    var tableRef: String? = null
    var seat: String? = null
    var offerings: Array<String>? = null
    var coupons: Array<String>? = null
    var externalOrderId: String? = null


    @SerializedName("order_type")
    @Expose
    var orderType: String? = null

    @SerializedName("order_identifier")
    @Expose
    var orderIdentifier: String? = null



    @SerializedName("external_amount")
    @Expose
    var externalAmount: String? = null

    @SerializedName("credit_card")
    @Expose
    var creditCard:String? = null

    @SerializedName("external_payment_method")
    @Expose
    var externalPaymentMethod: String? = null

    @SerializedName("point_of_sale")
    @Expose
    var pointOfSale: String? = null

    @SerializedName("place_token")
    @Expose
    var placeToken: String? = null

    @SerializedName("items")
    @Expose
    var items: EcommerceItems? = null

    @SerializedName("spot_name")
    @Expose
    var spotName: String? = null

    @SerializedName("place_id")
    @Expose
    var placeId: String? = null

    @SerializedName("payment_summary")
    @Expose
    var paymentSummary: String? = null

    @SerializedName("sv_cards")
    @Expose
    var svCards: Array<String>? = null

    @SerializedName("tip_amount")
    @Expose
    var tipAmount: String? = null

    @SerializedName("total_amount")
    @Expose
    var totalAmount: String? = null

    @SerializedName("total_tax")
    @Expose
    var totalTax: String? = null

    @SerializedName("user_locator_token")
    @Expose
    var userLocatorToken: String? = null

    @SerializedName("tacit_customer_id")
    @Expose
    var tacitCustomerId: String? = null

    @SerializedName("tacit_fire_order_cmd")
    @Expose
    var tacitFireOrderCmd: TacitFireOrderCmd? = null

}

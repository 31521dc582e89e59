/*
 * Holds the reply to processing a mobile order: totals, tax, tip, discounts and the split between
 * credit card and stored-value cards, plus POS, external and identifier values, the items and the
 * applied offering usages. Gson fills the annotated fields from snake_case keys, and every money
 * value stays a String, so arithmetic needs parsing first.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class MobileOrderingProcessResponse : Serializable {
    /**
     * appUser and grandTotal carry no Gson annotations, so their keys follow the Gson instance's
     * naming policy rather than a fixed name.
     */
    var appUser: OrderAppUser? = null

    @Expose
    @SerializedName("final_amount")
    var finalAmount: String? = null

    @Expose
    @SerializedName("total_amount")
    var totalAmount: String? = null

    @Expose
    @SerializedName("chargeable_final_amount")
    var chargeableFinalAmount: String? = null

    @Expose
    @SerializedName("total_tax")
    var totalTax: String? = null
    var grandTotal: String? = null

    @Expose
    @SerializedName("submit_timestamp")
    var submitTimeStamp: String? = null

    @Expose
    @SerializedName("total_discount_amount")
    var totalDiscountAmount: String? = null

    @Expose
    @SerializedName("tip_amount")
    var tipAmount: String? = null

    @Expose
    @SerializedName("chargeable_discount_amount")
    var chargeableDiscountAmount: String? = null

    @Expose
    @SerializedName("deductable_discount_amount")
    var deductableDiscountAmount: String? = null

    @Expose
    @SerializedName("credit_card_amount")
    var creditCardAmount: String? = null

    @Expose
    @SerializedName("sv_cards_amount")
    var svCardsAmount: String? = null

    /**
     * Int fields such as this and type keep 0 when the key is absent, because the no-argument
     * constructor sets the initializer before Gson fills fields.
     */
    @Expose
    @SerializedName("vendor_processing_status")
    var vendorProcessingStatus = 0

    @Expose
    @SerializedName("pos_order_id")
    var posOrderId: String? = null

    @Expose
    @SerializedName("identifier")
    var identifier: String? = null

    @Expose
    @SerializedName("external_id")
    var externalId: String? = null

    @Expose
    @SerializedName("validation_hmac_token")
    var validationHmacToken: String? = null

    @Expose
    @SerializedName("type")
    var type = 0

    /**
     * Elements are nullable, so a null entry in the JSON array stays a null element and loops need
     * a null check.
     */
    @Expose
    @SerializedName("sv_cards")
    var svCards: ArrayList<OrderSVCards?>? = null

    @Expose
    @SerializedName("items")
    var items: ArrayList<MobileOrderingItems?>? = null

    @Expose
    @SerializedName("credit_card")
    var creditCard // set CreditCard Object
            : OrderCreditCard? = null

    @Expose
    @SerializedName("is_chargeback")
    var isChargeback = false

    @Expose
    @SerializedName("offering_usages")
    var offeringUsages: ArrayList<EmvenueOfferingUsages>? = null
}

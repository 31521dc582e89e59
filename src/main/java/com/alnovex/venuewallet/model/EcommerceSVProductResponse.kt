/*
 * Parsed response for a stored-value product order: identity and status codes, a timestamp, money
 * figures kept as strings, and nested point of sale, app user, card, stored-value cards, tip
 * records and offering usages. Nothing is computed here, since every value comes straight from
 * JSON. Because it is Serializable, the object graph can pass between Android components, but each
 * nested object that is set must also be Serializable.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.alnovex.venuewallet.orderingconfirmation.model.EmvenueOfferingUsages
import com.alnovex.venuewallet.orderingconfirmation.model.OrderCreditCard
import com.alnovex.venuewallet.orderingconfirmation.model.OrderSVCards
import com.alnovex.venuewallet.orderingconfirmation.model.TippedData

import java.io.Serializable
import java.util.ArrayList

class EcommerceSVProductResponse : Serializable {

    @SerializedName("posOrderId")
    @Expose
    var posOrderId: String? = null

    var event: String? = null

    /**
     * Stays 0 when the key is absent, because Gson calls the no-argument constructor, which runs
     * this initializer.
     */
    var order : Int = 0

    var customImage : String? = null

    var identifier : String? = null

    var status : Int = 0

    var type : Int = 0

    var items : ArrayList<EmvOrderItem>? = null

    /**
     * The JSON key must match this exact spelling and mixed case, or the field stays null.
     */
    @SerializedName("submitTimestAmp")
    @Expose
    var submitTimestAmp: String? = null

    @SerializedName("svCardsAmount")
    @Expose
    var svCardsAmount: String? = null

    @SerializedName("creditCardAmount")
    @Expose
    var creditCardAmount: String? = null

    @SerializedName("tipAmount")
    @Expose
    var tipAmount: String? = null

    @SerializedName("deductableDiscountAmount")
    @Expose
    var deductableDiscountAmount: String? = null

    @SerializedName("chargeableDiscountAmount")
    @Expose
    var chargeableDiscountAmount: String? = null

    @SerializedName("finalAmount")
    @Expose
    var finalAmount: String? = null

    @SerializedName("totalAmount")
    @Expose
    var totalAmount: String? = null

    @SerializedName("totalTax")
    @Expose
    var totalTax: String? = null

    @SerializedName("chargeableFinalAmount")
    @Expose
    var chargeableFinalAmount: String? = null

    @SerializedName("totalDiscountAmount")
    @Expose
    var totalDiscountAmount: String? = null

    @SerializedName("pointOfSale")
    @Expose
    var pointOfSale: EcommercePointOfSale? = null

    @SerializedName("appUser")
    @Expose
    var appUser: EcommerceAppUser? = null

    @SerializedName("creditCard")
    @Expose
    var creditCard: OrderCreditCard? = null

    @SerializedName("svCards")
    var svCards: ArrayList<OrderSVCards>? = null

    @SerializedName("tippedOrder")
    var tippedOrder: TippedData? = null

    @SerializedName("tipOrders")
    var tipOrders: ArrayList<TippedData>? = null

    @SerializedName("external_id")
    @Expose
    var externalId: String? = null

    @SerializedName("validation_hmac_token")
    @Expose
    var validationHmacToken: String? = null

    /**
     * Stays false unless the response sets it to true.
     */
    @SerializedName("is_chargeback")
    @Expose
    var isChargeback: Boolean = false

    @SerializedName("offeringUsages")
    @Expose
    var offeringUsages: ArrayList<EmvenueOfferingUsages>? = null

}

/*
 * Gathers everything about one placed order for its confirmation: vendor details, the card or
 * digital wallet used, the cart, offerings, payment methods, fees, tip, tax, charged amount and
 * parent, external and e-commerce order ids. Only the trailing timestamp and tip fields have
 * explicit Gson keys, and totalTipAmount's key is camelCase, not snake_case.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class OrderConfirmationData : Serializable {
    var orderingVendor: OrderingVendor? = null
    var cardUsed: OrderConfirmationCardUsed? = null
    var vendor: OrderConfirmationVendor? = null
    var shoppingCart: OrderConfirmationShoppingCart? = null
    var offerings: ArrayList<MyOrderOffering?>? = null
    var paymentMethod: PaymentMethod? = null
    var customOfferingsInfo: ArrayList<PaymentMethod>? = null
    var customPaymentInfo: ArrayList<PaymentMethod>? = null
    var otherFees: ArrayList<OrderOtherFees?>? = null
    var tip: String? = null
    var totalTax: String? = null
    var amountCharged: String? = null
    var parentOrderId: String? = null
    var externalVendorConfirmation: String? = null
    var externalVendorOrderId: String? = null

    /**
     * The JvmName annotations pin the Java accessors to geteCommerceOrderIdentifier and
     * seteCommerceOrderIdentifier; without them Kotlin would generate getECommerceOrderIdentifier,
     * breaking Java callers.
     */
    @get:JvmName("geteCommerceOrderIdentifier")
    @set:JvmName("seteCommerceOrderIdentifier")
    var eCommerceOrderIdentifier: String? = null
    var customMetadata: ArrayList<OrderCustomMetaData?>? = null
    var digitalWalletDetails: OrderDigitalWalletDetails? = null
    var finalizeVendorProcessResponse: String? = null

    @Expose
    @SerializedName("submit_timestamp")
    var submitTimeStamp: String? = null

    @Expose
    @SerializedName("totalTipAmount")
    var totalTipAmount: String? = null

    @Expose
    @SerializedName("tip_amount")
    var tipAmount: String? = null

    @Expose
    @SerializedName("tipped_order")
    var tippedOrder: TippedData? = null

    /**
     * Elements are nullable, so null entries in the JSON array survive as nulls.
     */
    @Expose
    @SerializedName("tip_orders")
    var tipOrders: ArrayList<TippedData?>? = null

    @Expose
    @SerializedName("credit_card")
    var creditCard // set CreditCard Object
            : TippedCreditCard? = null
}

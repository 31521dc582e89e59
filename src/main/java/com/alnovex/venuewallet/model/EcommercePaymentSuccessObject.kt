/*
 * Gson target for a successful order payment. It keeps the amounts as strings, along with user and
 * venue tokens, the point of sale and the delivery state. Fields whose keys are absent stay null,
 * or 0 for the delivery status.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EcommercePaymentSuccessObject : Serializable{
    @Expose
    @SerializedName("pos_order_id")
    var posOrderId: String? = null

    /**
     * Every amount field is text, so any arithmetic on it needs parsing first.
     */
    @Expose
    @SerializedName("total_amount")
    var totalAmount: String? = null

    @Expose
    @SerializedName("credit_card_amount")
    var creditCardAmount: String? = null

    @Expose
    @SerializedName("external_payment_method")
    var externalPaymentMethod: String? = null

    @Expose
    @SerializedName("external_amount")
    var externalAmount: String? = null

    @Expose
    @SerializedName("final_amount")
    var finalAmount: String? = null

    @Expose
    @SerializedName("sv_cards_amount")
    var svCardsAmount: String? = null

    @Expose
    @SerializedName("place_token")
    var placeToken: String? = null

    @Expose
    @SerializedName("user_first_name")
    var userFirstName: String? = null

    @Expose
    @SerializedName("user_last_name")
    var userLastName: String? = null

    @Expose
    @SerializedName("submit_timestamp")
    var submitTimestamp: String? = null

    @Expose
    @SerializedName("app_user_player_id")
    var appUserPlayerId: String? = null

    @Expose
    @SerializedName("point_of_sale")
    var ecommercePointOfSale: EcommercePointOfSale? = null

    @Expose
    @SerializedName("delivery_status")
    var deliveryStatus: Int = 0

    /**
     * Declared as Any, so Gson fills it with whatever shape the JSON holds, such as a map, list,
     * string, number, boolean or null.
     */
    @Expose
    @SerializedName("assigned_waiter")
    var assignedWaiter: Any? = null

    @Expose
    @SerializedName("validation_hmac_token")
    var validationHmacToken: String? = null

    @Expose
    @SerializedName("user_locator_token")
    var userLocatorToken: String? = null
    /**
     * These three fields have no Expose or SerializedName annotation. A Gson built to exclude
     * fields without Expose skips them; otherwise they map by their Kotlin field names.
     */
    var spot: EcommercePaymentSuccessSpot? = null
    var identifier: String? = null
    var seat: String? = null
}

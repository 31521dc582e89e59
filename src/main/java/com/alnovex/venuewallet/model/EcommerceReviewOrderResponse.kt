/*
 * Gson-mapped result of an order review. Every money figure arrives as a nullable string: the
 * total, discount, tip, the split per payment method, and the final and remaining amounts. Callers
 * must therefore null-check and parse these values before doing any arithmetic.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcommerceReviewOrderResponse : Serializable {
    @SerializedName("total_amount")
    @Expose
    var totalAmount: String? = null

    @SerializedName("discount_amount")
    @Expose
    var discountAmount: String? = null

    @SerializedName("tip_amount")
    @Expose
    var tipAmount: String? = null

    @SerializedName("credit_card_amount")
    @Expose
    var creditCardAmount: String? = null

    @SerializedName("external_amount")
    @Expose
    var externalAmount: String? = null

    @SerializedName("sv_cards_amount")
    @Expose
    var svCardsAmount: String? = null

    @SerializedName("final_amount")
    @Expose
    var finalAmount: String? = null

    @SerializedName("remaining_amount")
    @Expose
    var remainingAmount: String? = null

    /**
     * Stays null when the JSON omits the key, and is filled only when the value is a JSON array of
     * integers.
     */
    @SerializedName("offerings_that_will_be_used")
    @Expose
    var usedOfferings: IntArray? = null

    @SerializedName("provided_offerings")
    @Expose
    var providedOfferings: IntArray? = null

}

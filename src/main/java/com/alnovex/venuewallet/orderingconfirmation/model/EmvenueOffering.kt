/*
 * Holds one discount offering as Gson maps it from snake_case JSON keys, with flat and percent
 * amounts kept as strings and the offering's card nested as an OrderOfferingCard, in a
 * Serializable form.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EmvenueOffering : Serializable {
    /**
     * id and name have no Gson annotations, so their JSON keys follow the naming policy of
     * whichever Gson instance reads them.
     */
    var id = 0
    var name: String? = null

    @Expose
    @SerializedName("flat_discount_amount")
    var flatDiscountAmount: String? = null

    @Expose
    @SerializedName("percent_discount_amount")
    var percentDiscountAmount: String? = null

    @Expose
    @SerializedName("discount_type")
    var discountType = 0

    @Expose
    @SerializedName("usage_limit_type")
    var usageLimitType = 0

    @Expose
    @SerializedName("automatically_applied")
    var isAutomaticallyApplied = false

    @Expose
    @SerializedName("offering_card")
    var offeringCard: OrderOfferingCard? = null
}

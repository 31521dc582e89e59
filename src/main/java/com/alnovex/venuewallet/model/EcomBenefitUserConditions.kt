/*
 * Holds the server's verdicts on tag, badge, user-access, transfer and sharing conditions. Gson
 * reads each flag from its snake_case JSON key, and a key absent from the payload leaves its flag
 * false.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcomBenefitUserConditions : Serializable {
    @SerializedName("tag_condition_fulfilled")
    @Expose
    var isTagConditionFulFilled: Boolean = false

    @SerializedName("badge_condition_fulfilled")
    @Expose
    var isBadgeConditionFulFilled: Boolean = false

    @SerializedName("not_transferred_out_fulfilled")
    @Expose
    var isNotTransferredOutFulFilled: Boolean = false

    @SerializedName("shared_in_fulfilled")
    @Expose
    var isSharedInFulFilled: Boolean = false

    /**
     * Unlike the other flags here, this Kotlin name has a lowercase f in Fulfilled, so callers
     * must match it exactly.
     */
    @SerializedName("user_access_condition_fulfilled")
    @Expose
    var isUserAccessConditionFulfilled: Boolean = false
}

/*
 * Holds the server's verdicts on whether the date, time, event, transfer and sharing conditions of
 * a benefit are met. Gson reads each flag from its snake_case JSON key, and any key missing from
 * the payload leaves its flag false.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class EcomBenefitDateTimeConditions : Serializable {
    @SerializedName("date_condition_fulfilled")
    @Expose
    var isDateConditionFulFilled: Boolean = false

    @SerializedName("time_condition_fulfilled")
    @Expose
    var isTimeConditionFulFilled: Boolean = false

    @SerializedName("event_condition_fulfilled")
    @Expose
    var isEventConditionFulFilled: Boolean = false

    /**
     * This key name also appears in EcomBenefitUserConditions.
     */
    @SerializedName("not_transferred_out_fulfilled")
    @Expose
    var isNotTransferredOutFulFilled: Boolean = false

    @SerializedName("shared_in_fulfilled")
    @Expose
    var isSharedInFulFilled: Boolean = false
}

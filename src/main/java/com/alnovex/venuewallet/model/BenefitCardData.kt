/*
 * Holds one benefit parsed by Gson from JSON, each property bound to a snake_case key through
 * @SerializedName, plus a shared comparator for sorting benefits by expiry. Every property has a
 * default, so keys absent from the JSON keep these values. Nested lists and objects arrive as
 * their own model types.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Comparator
import java.util.Locale

class BenefitCardData : Serializable {

    companion object {
        /**
         * Compares expDate as upper-cased strings in the default locale, so the order is
         * lexicographic and matches the calendar only for one zero-padded year-first layout, e.g.
         * 2024-03-09 before 2024-10-01 since '0' is below '1' at the sixth character. A null
         * expDate on either side throws NullPointerException through !!, and as a var it can be
         * replaced for every caller.
         */
        var expDateComparator: Comparator<BenefitCardData> = Comparator { o1, o2 ->
            o1.expDate!!.uppercase(Locale.getDefault()).compareTo(
                o2.expDate!!.uppercase(Locale.getDefault())
            )
        }
    }

    @Expose
    @SerializedName("id")
    var id = 0

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("discount_type")
    var discountType = 0

    @Expose
    @SerializedName("flat_discount_amount")
    var flatDiscountAmount = 0.0

    /**
     * Kept as a String, unlike the Double flat amount, so callers must parse it before any
     * arithmetic.
     */
    @Expose
    @SerializedName("percent_discount_amount")
    var percentDiscountAmount: String? = null

    @Expose
    @SerializedName("exp_date")
    var expDate: String? = null

    @Expose
    @SerializedName("usage_limit_type")
    var usageLimitType = 0

    @Expose
    @SerializedName("usage_limit_max")
    var usageLimitMax = 0

    @Expose
    @SerializedName("cc_operator")
    var ccOperator: ArrayList<Int>? = null

    @Expose
    @SerializedName("is_shareable")
    var isShareable = false

    @Expose
    @SerializedName("sharing_limit")
    var sharingLimit = 0

    @Expose
    @SerializedName("discount_codes")
    var discountCodes: Array<String>? = null

    @Expose
    @SerializedName("events")
    var events: ArrayList<EcommerceOfferingEvents>? = null

    @Expose
    @SerializedName("start_date")
    var startDate: String? = null

    @Expose
    @SerializedName("start_time")
    var startTime: String? = null

    @Expose
    @SerializedName("end_time")
    var endTime: String? = null

    @Expose
    @SerializedName("shares_in")
    var sharesIn: ArrayList<EcommerceSharesIn>? = null

    @Expose
    @SerializedName("shares_out")
    var sharesOut: ArrayList<EcommerceSharesIn>? = null

    @Expose
    @SerializedName("balance")
    var balance: String? = null

    @Expose
    @SerializedName("coupons")
    var coupons: ArrayList<BenefitCoupon>? = null

    @Expose
    @SerializedName("offering_card")
    var offeringCard: OfferingCardData? = null

    @Expose
    @SerializedName("non_event_dates_only")
    var isNonEventDatesOnly = false

    @Expose
    @SerializedName("datetime_conditions")
    var dateTimeConditions: EcomBenefitDateTimeConditions? = null

    @Expose
    @SerializedName("user_conditions")
    var userConditions: EcomBenefitUserConditions? = null

    /**
     * The six condition_fulfilled flags read false whenever the server omits them, so an absent
     * key looks the same as an unmet condition.
     */
    @Expose
    @SerializedName("point_of_sale_condition_fulfilled")
    var isPointOfSaleConditionFulfilled = false

    @Expose
    @SerializedName("credit_card_operator_condition_fulfilled")
    var isCreditCardOperatorConditionFulfilled = false

    @Expose
    @SerializedName("tag_condition_fulfilled")
    var isTagConditionFulFilled = false

    @Expose
    @SerializedName("venue_condition_fulfilled")
    var isVenueConditionFulFilled = false

    @Expose
    @SerializedName("badge_condition_fulfilled")
    var isBadgeConditionFulFilled = false

    @Expose
    @SerializedName("date_condition_fulfilled")
    var isDateConditionFulFilled = false
}

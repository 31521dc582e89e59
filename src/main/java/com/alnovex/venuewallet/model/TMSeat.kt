/*
 * Serializable seat record of twenty-two nullable strings mapped by Gson, mostly from snake_case
 * keys. Six from_-prefixed fields (event name, section, row, seat, last seat and seat count) sit
 * beside unprefixed fields with the same suffixes, so one object carries both sets. Counts, seat
 * numbers and prices are all strings, so this class does no numeric parsing or range checking.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TMSeat : Serializable {
    @SerializedName("acct_id")
    var acctId: String? = null
    /**
     * Without SerializedName Gson uses discountApplicable itself as the key; price below works the
     * same way.
     */
    var discountApplicable: String? = null

    @SerializedName("event_name")
    var eventName: String? = null

    @SerializedName("event_title")
    var eventTitle: String? = null

    @SerializedName("from_event_name")
    var fromEventName: String? = null

    @SerializedName("from_last_seat")
    var fromLastSeat: String? = null

    /**
     * Gson's string adapter also accepts a JSON number here, keeping its text, e.g. 4 becomes "4".
     */
    @SerializedName("from_num_seats")
    var fromNumSeats: String? = null

    @SerializedName("from_row_name")
    var fromRowName: String? = null

    @SerializedName("from_seat_num")
    var fromSeatNum: String? = null

    @SerializedName("from_section_name")
    var fromSectionName: String? = null

    @SerializedName("ga_indicator")
    var gaIndicator: String? = null

    @SerializedName("last_seat")
    var lastSeat: String? = null

    @SerializedName("num_seats")
    var numSeats: String? = null

    @SerializedName("order_line_item")
    var orderLineItem: String? = null

    @SerializedName("order_num")
    var orderNum: String? = null
    var price: String? = null

    @SerializedName("price_code")
    var priceCode: String? = null

    @SerializedName("row_name")
    var rowName: String? = null

    @SerializedName("seat_increment")
    var seatIncrement: String? = null

    @SerializedName("seat_num")
    var seatNum: String? = null

    @SerializedName("section_name")
    var sectionName: String? = null

    @SerializedName("ticket_type_code")
    var ticketTypeCode: String? = null
}

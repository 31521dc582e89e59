/*
 * Event record that can be passed around as a Java Serializable. It has nullable text fields for
 * titles, descriptions, dates, links and images, plus ticket counters that default to zero.
 */
package com.alnovex.venuewallet.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class EcommerceEvents : Serializable {
    var eventId: String? = null
    var eventTitle: String? = null
    var eventShortDescription: String? = null
    var eventDescriptionHTML: String? = null
    var webUrl: String? = null
    var eventStartDate: String? = null
    var eventEndDate: String? = null
    var externalEventId1: String? = null
    var externalEventId2: String? = null
    var externalEventId3: String? = null
    var metaData1: String? = null
    var metaData2: String? = null
    var metaData3: String? = null
    var eventImage1: String? = null
    var eventImage2: String? = null
    var eventImage3: String? = null
    /**
     * Both counters and both flags below are primitives, so a missing JSON value leaves 0 or
     * false, not null.
     */
    var ticketsCount: Int = 0
    var pendingTransferrableTickets: Int = 0
    var isAddedToCalendar: Boolean = false
    var isDisabled: Boolean = false
    /**
     * Only this field carries Gson annotations, so a Gson that excludes unexposed fields reads and
     * writes just this one.
     */
    @Expose()
    @SerializedName("isSelectable")
    var isSelectable: Boolean = false
}

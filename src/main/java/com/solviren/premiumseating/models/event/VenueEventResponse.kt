/*
 * Gson maps the JSON key eventList onto a list of VenueEvent items.
 */
package com.solviren.premiumseating.models.event

import com.google.gson.annotations.SerializedName

data class VenueEventResponse(
    @SerializedName("eventList") val eventList: List<VenueEvent>
)

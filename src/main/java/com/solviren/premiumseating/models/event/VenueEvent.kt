/*
 * Parcelable event model holding a date string that defaults to empty.
 */
package com.solviren.premiumseating.models.event

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VenueEvent(
    var formattedDate: String? = ""
) : Parcelable

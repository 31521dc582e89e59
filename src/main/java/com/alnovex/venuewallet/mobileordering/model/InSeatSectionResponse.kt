/*
 * Root of the seat tree: levels, then sections, rows and seats.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class InSeatSectionResponse : Serializable {
    var maps: ArrayList<InSeatMaps>? = null
}

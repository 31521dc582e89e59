/*
 * A section with map coordinates, an icon URL and its rows; the coordinates default to 0.0 when
 * unset.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class InSeatSection : Serializable {

    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var sectionName: String? = null
    var sectionId: Int = 0
    var sectionIconUrl: String? = null
    var rows: ArrayList<InSeatRows>? = null
}

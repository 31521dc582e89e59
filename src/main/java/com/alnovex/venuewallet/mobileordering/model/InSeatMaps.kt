/*
 * A level in the seat tree, holding its list of sections.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class InSeatMaps : Serializable {

    var levelId: Int = 0
    var levelName: String? = null
    var sections: ArrayList<InSeatSection>? = null
}

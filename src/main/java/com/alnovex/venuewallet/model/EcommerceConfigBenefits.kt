/*
 * Describes one benefits section: an id, an ordinal defaulting to 0, a title and its list of card
 * items.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable
import java.util.ArrayList

class EcommerceConfigBenefits : Serializable {
    var sectionId: Int = 0
    var ordinal = 0
    var title: String? = null
    var items: ArrayList<EcommerceConfigCardItems>? = null
}

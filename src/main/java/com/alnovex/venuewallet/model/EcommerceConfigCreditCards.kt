/*
 * Groups card items under a section with a title and two numeric fields, ordinal and sectionId,
 * read from JSON.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable
import java.util.ArrayList

class EcommerceConfigCreditCards : Serializable{
    var title: String? = null
    var ordinal = 0
    var sectionId = 0
    var items: ArrayList<EcommerceConfigCardItems>? = null
}

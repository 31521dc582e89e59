/*
 * Describes one section by code, name, availability count, price level and its name, plus its
 * price types; any list stored in priceTypes must hold serializable elements for Java
 * serialization to succeed.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable
import java.util.ArrayList

class EmvenueTpSections : Serializable {
    var code: String? = null
    var sectionName: String? = null
    var availability: Int = 0
    var priceTypes: ArrayList<EmvenueTpPriceTypes>? = null
    var priceLevelName: String? = null
    var priceLevel: Int = 0
}

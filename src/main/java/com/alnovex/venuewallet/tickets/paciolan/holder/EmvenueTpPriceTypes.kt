/*
 * A holder with a nullable code and a float price that starts at 0.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

/**
 * A price type of a price level or section: its code and its price. Serializable as EmvenueTpSections is.
 */
class EmvenueTpPriceTypes : Serializable {
    var code: String? = null

    var price: Float = 0.toFloat()
}

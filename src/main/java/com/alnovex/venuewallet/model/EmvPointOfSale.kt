/*
 * Serializable record whose id starts null; the two integer fields start at 0 until set.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

/**
 * A point of sale: its id, its id in the ticketing system and its venue.
 */
class EmvPointOfSale : Serializable {
    var id: String? = null
    var externalId: Int = 0
    var venue: Int = 0
}

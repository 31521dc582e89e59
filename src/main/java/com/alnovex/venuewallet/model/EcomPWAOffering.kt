/*
 * Holds an offering's id, name and description as nullable text, plus its category and image
 * objects.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

/**
 * The offering a wallet benefit or added value belongs to.
 */
class EcomPWAOffering : Serializable {
    var id: String? = null
    var name: String? = null
    var description: String? = null
    var category: OfferingCategory? = null
    var image: OfferingImage? = null
}

/*
 * Holds a stored-value card's dates, balance and descriptive text as nullable strings, with an
 * image and a grouped-card list that stays null unless filled.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

/**
 * A stored-value card of the user's wallet; a grouped card lists the cards it holds in svs.
 */
class EcomPWASVItems : Serializable {
    var id: String? = null
    var startDate: String? = null
    var expiryDate: String? = null
    var externalId: String? = null
    var balance: String? = null
    var type: String? = null
    var name: String? = null
    var shortDescription: String? = null
    var image: EcomPWAImage? = null
    var svs: ArrayList<EcomGroupingSVCard>? = null
    /**
     * Starts false, so a card counts as unavailable for purchase unless this is set.
     */
    var isAvailableForSvProductPurchase: Boolean = false
}

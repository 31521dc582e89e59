/*
 * Serializable wrapper around a single nullable EmvPointOfSale object.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class TicketPurchasePointOfSale : Serializable {
    var emvPointOfSale:EmvPointOfSale? = null
}

package com.alnovex.venuewallet.model

class TicketPurchasePointOfSale {
    /**
     * Holds a single emvPointOfSale, null until set or deserialized.
     */
    var emvPointOfSale:EmvPointOfSale? = null
}

/*
 * Holder for one nullable PointsOfSaleResults list; it stays null until set, never defaulted to
 * empty.
 */
package com.alnovex.venuewallet.model

class TicketPointOfSale {
    var results:ArrayList<PointsOfSaleResults>? = null
}

/*
 * Wraps one optional ticket-purchase point-of-sale entry, null until set.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class PointsOfSaleResults:Serializable {
    var ticket_purchase_point_of_sale: TicketPurchasePointOfSale? = null

}

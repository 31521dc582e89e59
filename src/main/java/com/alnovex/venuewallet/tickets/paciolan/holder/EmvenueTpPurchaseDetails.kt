/*
 * Holds five charge amounts of a purchase as nullable strings, all of them null until a caller
 * sets them.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

class EmvenueTpPurchaseDetails {

    var total: String? = null
    var facilityCharge: String? = null
    var deliveryCharge: String? = null
    var orderCharge: String? = null
    var itemCharge: String? = null
}

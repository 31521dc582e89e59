/*
 * Groups transferred items under one item name, venue and date, with a count held apart from the
 * items list.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.util.ArrayList

class EmvenueTpTransfers {

    var itemName: String? = null
    var venueName: String? = null

    var itemDate: String? = null
    var itemsCount: Int = 0
    var items: ArrayList<EmvenueTpItems>? = null
}

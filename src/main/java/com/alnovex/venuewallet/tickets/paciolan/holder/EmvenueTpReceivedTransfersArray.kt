/*
 * Describes one group of received items with name, image, venue and date strings, plus a count and
 * the items themselves.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.util.ArrayList

class EmvenueTpReceivedTransfersArray {

    var itemName: String? = null
    var itemImage: String? = null
    var venueName: String? = null

    var itemDate: String? = null
    /**
     * Stored apart from items, so nothing here keeps it equal to the size of that list.
     */
    var itemsCount: Int = 0
    var items: ArrayList<EmvenueTpReceivedTransfersItemsArray>? = null
}

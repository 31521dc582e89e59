/*
 * Groups a transfer's cart id, expiry date, delivery, recipient, and lists of tags and events.
 * cartId defaults to 0 and every other field to null.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.util.ArrayList

class EmvenueTpCompleteTransfer {
    var cartId: Int = 0
    var expiryDate: String? = null
    var delivery: EmvenueTpCompleteTransferDelivery? = null
    var tags: ArrayList<EmvenueTpCompleteTransferTags>? = null
    var recipient: EmvenueTpCompleteTransferRecipient? = null
    var events: ArrayList<EmvenueTpCompleteTransferEvents>? = null
}

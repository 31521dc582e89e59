/*
 * Describes one payment option; cardId, cardType and operatorId default to 0, so a 0 cannot be
 * told apart from a value never set.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

class PaymentMethod: Serializable {
    var imageUrl: String? = null
    var cardId: Int = 0
    var last4Digit: String? = null
    var priceInfo: String? = null
    var cardType: Int = 0
    var token: String? = null
    var operatorName: String? = null
    var operatorId: Int = 0
    var isItemLevelBenefit: Boolean = false
}

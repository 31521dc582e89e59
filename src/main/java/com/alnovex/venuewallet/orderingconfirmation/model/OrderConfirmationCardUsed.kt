package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

/**
 * Serializable record whose only field is a card image reference kept as text.
 */
class OrderConfirmationCardUsed : Serializable {
    var cardImage: String? = null
}

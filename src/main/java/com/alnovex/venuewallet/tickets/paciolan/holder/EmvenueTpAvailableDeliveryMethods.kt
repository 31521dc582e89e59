/*
 * A plain holder of three text fields that are all null until set.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

/**
 * A delivery method the cart offers. Serializable as EmvenueTpCartList is.
 */
class EmvenueTpAvailableDeliveryMethods : Serializable {
    var code: String? = null

    var name: String? = null

    var type: String? = null
}

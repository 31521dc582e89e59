/*
 * Keeps a delivery method's code, name and type as nullable strings, each null until set.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

/**
 * A delivery method that a ticket cart offers: its code, name and type.
 */
class AvailableDeliveryMethods : Serializable {
    var code: String? = null

    var name: String? = null

    var type: String? = null
}

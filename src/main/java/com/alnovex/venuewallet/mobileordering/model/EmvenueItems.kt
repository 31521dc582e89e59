/*
 * Holds an order item's name, a quantity that starts at 0, and its unit price.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

/**
 * An item of a placed order. The unit price is kept as text.
 */
class EmvenueItems : Serializable {
    var name: String? = null
    var quantity: Int = 0
    var unitPrice: String? = null
}

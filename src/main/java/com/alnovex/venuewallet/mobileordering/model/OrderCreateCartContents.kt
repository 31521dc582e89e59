/*
 * Holds a product id, a quantity that starts at 0 and an optional list of selected modifiers.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

/**
 * A product to put in a cart, with its quantity and chosen modifiers.
 */
class OrderCreateCartContents : Serializable {
    var productId: String? = null
    var quantity: Int = 0
    var modifiers: ArrayList<OrderSelectedModifiers>? = null
}

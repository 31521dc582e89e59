/*
 * Holds one cart line's ids, name, prices as text, quantity, modifier list and thumbnail paths.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

/**
 * A line of a cart: the product with its chosen modifiers and quantity. Prices are kept as text.
 */
class OrderContents : Serializable {
    var lineItemId: String? = null
    var productId: String? = null
    var productName: String? = null
    /**
     * Starts as "0" rather than null, unlike the other text fields of this line.
     */
    var productPrice: String = "0"
    var originalProductPrice: String? = null
    var quantity: Int = 0
    var modifiers: ArrayList<OrderModifiers>? = null
    var productThumbnailImages: Array<String>? = null
}

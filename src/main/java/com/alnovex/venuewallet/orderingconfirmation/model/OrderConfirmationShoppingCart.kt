/*
 * Describes one cart: its id, an integer e-commerce type, item and fee contents as separate lists
 * of OrderConfirmationContents, and an external vendor id.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable
import java.util.ArrayList

class OrderConfirmationShoppingCart : Serializable {
    var cartId: String? = null
    var ecommerceType = 0
    var contents: ArrayList<OrderConfirmationContents>? = null
    var feesContents: ArrayList<OrderConfirmationContents>? = null
    var externalVendorId: String? = null
}

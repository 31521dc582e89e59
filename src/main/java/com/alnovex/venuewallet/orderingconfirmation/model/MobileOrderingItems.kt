/*
 * Serializable item: quantity defaults to 0, and the unit price is text that defaults to "0".
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

class MobileOrderingItems : Serializable {
    var quantity: Int = 0
    var unitPrice: String = "0"
}

/*
 * Serializable line record: quantity defaults to 0 and the prices are text, with
 * originalProductPrice kept beside productPrice. The fee lines built by confirmationData set only
 * the name and the price.
 */
package com.alnovex.venuewallet.orderingconfirmation.model

import java.io.Serializable

/**
 * One line of a confirmed order: an item (quantity, name, unit price) or, with isOtherFeesFlag, a fee.
 */
class OrderConfirmationContents : Serializable {
    var isOtherFeesFlag: Boolean = false
    var quantity: Int = 0
    var productName: String? = null
    var productPrice: String? = null
    var originalProductPrice: String? = null
}

/*
 * Mutable card record with a numeric id, last four characters, an image string and an operator
 * number and name.
 */
package com.alnovex.venuewallet.mobileordering.model

class OrderTippedCreditCard {
    var id = 0

    var last4: String? = null
    var cardImage: String? = null
    var operator = 0
    var operatorName: String? = null
}

/*
 * Pairs an order identifier with its season, both as nullable strings.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

class CheckoutOrders :Serializable {
    var order: String? = null
    var season: String? = null
}

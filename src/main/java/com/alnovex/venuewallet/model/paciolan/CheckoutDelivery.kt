/*
 * Serializable delivery choice holding a method code, an optional e-mail address and an id, all
 * nullable.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

/**
 * How the tickets of a checkout are delivered: one of the cart's delivery method codes.
 */
class CheckoutDelivery : Serializable {
    var method: String? = null

    var emailAddress: String? = null

    var id: String? = null
}

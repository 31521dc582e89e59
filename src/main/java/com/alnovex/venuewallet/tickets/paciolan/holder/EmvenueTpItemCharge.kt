/*
 * Holds one float amount, which is 0 until set.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

/**
 * The charge added to each ticket of an offer. Serializable as EmvenueTpOffers is.
 */
class EmvenueTpItemCharge : Serializable {
    var amount: Float = 0.toFloat()
}

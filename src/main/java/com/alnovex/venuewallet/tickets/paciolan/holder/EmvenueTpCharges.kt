/*
 * Serializable charge line with a Float amount that defaults to zero, plus optional class, code
 * and season strings.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

import java.io.Serializable

class EmvenueTpCharges : Serializable {
    var chargeAmount: Float = 0.toFloat()

    var chargeClass: String? = null

    var chargeCode: String? = null

    var season: String? = null
}

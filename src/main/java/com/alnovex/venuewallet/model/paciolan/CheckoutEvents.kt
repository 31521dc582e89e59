/*
 * Describes the event behind a checkout offer with its seats; priceLevel reads 0 when unset.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable
import java.util.ArrayList

class CheckoutEvents :Serializable {
    var code: String? = null
    var facilityFee: String? = null
    var name: String? = null
    var priceLevel = 0
    var seats: ArrayList<CheckoutSeats>? = null
}

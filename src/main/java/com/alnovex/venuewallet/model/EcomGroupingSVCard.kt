/*
 * An entry with an integer svId, a Double balance defaulting to 0.0, and an optional
 * benefitCouponId.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomGroupingSVCard : Serializable {
    var svId: Int = 0
    var balance = 0.0
    var benefitCouponId: String? = null
}

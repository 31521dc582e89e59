/*
 * Card details whose property names double as JSON keys, including last_4.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomCreditCardInfo : Serializable {
    var last_4: String? = null
    var issuer: String? = null
    var operator: String? = null
}

/*
 * Serializable holder for a card's expiry month and year, both kept as text.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcommercePayCard : Serializable {
    var expirationMonth: String? = null
    var expirationYear: String? = null
}

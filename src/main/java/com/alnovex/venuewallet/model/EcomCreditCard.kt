/*
 * Holds a card's last four digits plus issuer and operator labels, all nullable.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcomCreditCard : Serializable {
    var last4: String? = null
    var issuerLabel: String? = null
    var operatorLabel: String? = null
}

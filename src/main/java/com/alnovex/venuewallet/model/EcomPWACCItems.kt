/*
 * Holds a wallet card's id, expiry month and year, last four digits, holder name, operator and
 * image, all as nullable strings.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

/**
 * A credit card of the user's wallet.
 */
class EcomPWACCItems : Serializable {
    var id: String? = null
    var expMonth: String? = null
    var expYear: String? = null
    var last4: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var operator: String? = null
    var operatorName: String? = null
    var cardImage: String? = null
}

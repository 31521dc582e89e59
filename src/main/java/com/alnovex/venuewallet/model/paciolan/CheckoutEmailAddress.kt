/*
 * Serializable pair of an e-mail address and its type label, both nullable.
 */
package com.alnovex.venuewallet.model.paciolan

import java.io.Serializable

/**
 * A checkout patron's e-mail address.
 */
class CheckoutEmailAddress : Serializable {
    var address: String? = null

    var type: String? = null
}

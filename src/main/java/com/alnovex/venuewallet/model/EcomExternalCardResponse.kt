/*
 * Keeps the card id and balance as nullable text; both start null and are not parsed here.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

/**
 * An external (promo) card's balance, as its program keeps it.
 */
class EcomExternalCardResponse : Serializable {
    var svCardId: String? = null
    var balance: String? = null
}

/*
 * Holds two nullable text strings for the default card.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

class EcommerceDefaultCard: Serializable {
    var addCardText: String? = null
    var payText: String? = null
}

/*
 * Serializable product record: amount is kept as text, and id is an integer that defaults to 0.
 */
package com.alnovex.venuewallet.model

import java.io.Serializable

/**
 * A gift card (stored-value product) on sale: its name and the value it is sold for.
 */
class SVProductData : Serializable {
    var id: Int = 0
    var name: String? = null
    var amount: String? = null
}

/*
 * Serializable modifier option with a name, an id, price text, a quantity, a sold-out state, image
 * arrays and a selected flag.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class OrderModifiers : Serializable {

    var modifierName: String? = null
    var modifierId: Int = 0
    var modifierPrice: String? = null
    var quantity: Int = 0
    var isSoldOut: Boolean = false
    var modifierImages: Array<String>? = null
    var modifierThumbnailImages: Array<String>? = null
    var selected: Boolean = false
}

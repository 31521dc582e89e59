/*
 * Holds a menu product's ids, name, description, prices as text, image and info lists, and
 * modifier groups.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

/**
 * A product of a vendor's menu, in its category, with its modifier groups. Prices are kept as text.
 */
class OrderMenuProducts : Serializable {
    var productId: String? = null
    var categoryId: String? = null
    var productName: String? = null
    var productDescription: String? = null
    var productPrice: String? = null
    var originalProductPrice: String? = null
    var productImages: Array<String>? = null
    var productInfo: Array<String>? = null
    /**
     * Starts false, so a product counts as non-alcoholic unless this is set.
     */
    var isAlcohol: Boolean = false
    var modifierGrouping: ArrayList<OrderModifierGrouping>? = null
}

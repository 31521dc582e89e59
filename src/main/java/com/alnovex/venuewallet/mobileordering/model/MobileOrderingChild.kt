/*
 * Describes one orderable item: id, text, prices kept as strings, images, modifier groupings and
 * an alcohol flag; Java serialization also needs each non-null OrderModifierGrouping to be
 * serializable.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable
import java.util.ArrayList

class MobileOrderingChild(
        var itemId: String? = null,
        var name: String? = null,
        var itemInfo: String? = null,
        var itemImage: String? = null,
        var itemPrice: String? = null,
        var productImages: Array<String>? = null,
        var isLastFlag: Boolean? = null,
        var itemModifierGrouping: ArrayList<OrderModifierGrouping>? = null,
        var isItemAlcohol: Boolean = false,
        var itemOriginalPrice: String? = null
) : Serializable

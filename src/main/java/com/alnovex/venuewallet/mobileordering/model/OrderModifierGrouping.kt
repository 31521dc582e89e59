/*
 * Serializable group of modifiers with a name, an id, minimum and maximum choice counts and the
 * modifier list.
 */
package com.alnovex.venuewallet.mobileordering.model

import java.io.Serializable

class OrderModifierGrouping : Serializable {

    var modifierGroupingName: String? = null
    var modifierGroupingId: String? = null
    var chooseAtLeastModifiers: Int = 0
    var chooseAtMostModifiers: Int = 0
    var modifiers: ArrayList<OrderModifiers>? = null
}

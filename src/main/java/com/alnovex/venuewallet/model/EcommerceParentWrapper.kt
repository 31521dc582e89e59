/*
 * Wraps a parent list item, reading its children and initial expansion while tracking current
 * expansion separately.
 */
package com.alnovex.venuewallet.model

class EcommerceParentWrapper(var parentListItem: EcommerceParentListItem) {
    val childItemList: List<*>
        get() = parentListItem.getChildItemList()

    val isInitiallyExpanded: Boolean
        get() = parentListItem.isInitiallyExpanded


    var isExpanded: Boolean = false

}

/*
 * Flattens parent items into the mixed row list an expandable RecyclerView needs. Each parent is
 * wrapped in an EcommerceParentWrapper. When a wrapper is initially expanded, it is flagged
 * expanded and its children are placed right after it, and a null input gives an empty list.
 */
package com.alnovex.venuewallet.adapter

import com.alnovex.venuewallet.model.EcommerceParentListItem
import com.alnovex.venuewallet.model.EcommerceParentWrapper

object EcommerceExpandableListRecyclerAdapterHelper {
    fun generateParentChildItemList(parentItemList: List<EcommerceParentListItem>?): List<Any> {
        val itemList: MutableList<Any> = ArrayList()
        if (parentItemList != null) {
            val parentLength = parentItemList.size
            for (i in 0 until parentLength) {
                val parent = parentItemList[i]
                val parentWrapper = EcommerceParentWrapper(parent)
                itemList.add(parentWrapper)
                if (parentWrapper.isInitiallyExpanded) {
                    parentWrapper.isExpanded = true
                    val childLength = parentWrapper.childItemList!!.size
                    for (j in 0 until childLength) {
                        itemList.add(parentWrapper.childItemList!!.get(j)!!)
                    }
                }
            }
        }
        return itemList
    }
}

/*
 * Implements the horizontal adapter's modifier-click callback with an empty body, so modifier taps
 * sent here have no effect.
 */
package com.alnovex.venuewallet.mobileordering.fragments

import com.alnovex.venuewallet.mobileordering.adapter.OrderSelectItemsHorizontalAdapter

class OrderCartHorizontalClickListener : OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener {
    override fun onModifierClick(modifierCountFlag: Boolean?, modifierPosition: Int, modGroupingPos: Int) {

    }
}

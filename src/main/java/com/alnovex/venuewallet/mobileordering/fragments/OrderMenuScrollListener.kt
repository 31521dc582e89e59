/*
 * Keeps the fragment's TabLayout in step with scrolling of its category list. After each scroll it
 * selects the tab whose recorded start position equals the first fully visible item, or the last
 * tab once the list can't scroll further down. It reads tabLayout, categoryRecyclerView and
 * categoriesScrollPositionTabSelection from OrderMenuFragment, so these must be set before
 * scrolling starts.
 */
package com.alnovex.venuewallet.mobileordering.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout

// recyclerview on scroll listener
internal class OrderMenuScrollListener(private val layoutManager: LinearLayoutManager, private val fragment: OrderMenuFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val pastVisiblesItems: Int = layoutManager.findFirstCompletelyVisibleItemPosition()
        val categoriesPositions = fragment.categoriesScrollPositionTabSelection;
        if (categoriesPositions != null) {
            // canScrollVertically(1) is false at the bottom. The last tab is chosen there because
            // the final category may never become the first fully visible item.
            if (!fragment.categoryRecyclerView!!.canScrollVertically(1)) {
                fragment.tabLayout!!
                        .getTabAt(fragment.categoriesScrollPositionTabSelection!!.size - 1)!!.select()
            } else {
                for (pos in 0 until fragment.categoriesScrollPositionTabSelection!!.size) {
                    // For example, with positions [0, 5, 12], first visible item 5 selects tab 1.
                    // Item 7, or -1 when no item is fully visible, matches nothing and leaves the
                    // selection unchanged.
                    if (pastVisiblesItems == fragment.categoriesScrollPositionTabSelection!![pos]) {
                        fragment.tabLayout!!.getTabAt(pos)!!.select()
                    }
                }
            }
        }
    }
}

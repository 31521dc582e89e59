/*
 * A list section header carrying its child rows, display text and sort index.
 */
package com.alnovex.venuewallet.mobileordering.model

import com.alnovex.venuewallet.mobileordering.utils.MobileOrderingSection

import java.io.Serializable

class MobileOrderingSectionHeader(
        var childList: List<MobileOrderingChild>,
        var sectionText: String,
        var index: Int,
        private val childItems: List<MobileOrderingChild>?) : MobileOrderingSection<MobileOrderingChild>, Comparable<MobileOrderingSectionHeader>, Serializable {
    override val childItems1: List<MobileOrderingChild>
        get() = childList

    /**
     * Returns the separate constructor argument, which may differ from childList.
     */
    override fun getChildItems(): List<MobileOrderingChild>? {
        return childItems
    }

    /**
     * Sorts by descending index: 5 against 2 gives -1, so 5 comes first; equal indexes give 1,
     * never 0.
     */
    override fun compareTo(another: MobileOrderingSectionHeader): Int {
        return if (index > another.index) -1 else 1
    }

}

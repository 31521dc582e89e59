/*
 * Shows a two-level list as one flat list of rows. itemList holds EcommerceParentWrapper rows,
 * each followed by its children while it is expanded, and a row's index in it is its adapter
 * position. Parent holders call back into this adapter on a tap. The adapter then inserts or
 * removes the children in itemList and reports that exact range to RecyclerView. Subclasses supply
 * only the creating and binding of the two holder kinds.
 */
package com.alnovex.venuewallet.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.model.EcommerceChildViewHolder
import com.alnovex.venuewallet.model.EcommerceParentListItem
import com.alnovex.venuewallet.model.EcommerceParentViewHolder
import com.alnovex.venuewallet.model.EcommerceParentWrapper

/**
 * A RecyclerView adapter of parent rows, each followed by its child rows while it is expanded.
 * The rows are the flat list that EcommerceExpandableListRecyclerAdapterHelper builds.
 */
abstract class EcommerceExpandableListRecyclerAdapter<PVH : EcommerceParentViewHolder, CVH : EcommerceChildViewHolder>(
    parentItemList: MutableList<EcommerceParentListItem>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), EcommerceParentViewHolder.ParentListItemExpandCollapseListener {

    /**
     * Every non-wrapper entry is treated as a child. Expanding and collapsing edit this list in
     * place, so positions after an edited parent shift.
     */
    private val itemList: MutableList<Any> =
        EcommerceExpandableListRecyclerAdapterHelper.generateParentChildItemList(parentItemList).toMutableList()

    abstract fun onCreateParentViewHolder(parentViewGroup: ViewGroup?): PVH

    abstract fun onCreateChildViewHolder(childViewGroup: ViewGroup?, viewType: Int): CVH

    abstract fun onBindParentViewHolder(parentViewHolder: PVH?, position: Int, parentListItem: EcommerceParentListItem?)

    abstract fun onBindChildViewHolder(childViewHolder: CVH?, position: Int, childListItem: Any?)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_PARENT) {
            val holder = onCreateParentViewHolder(viewGroup)
            // Registering the adapter is what routes a parent row's expand and collapse taps back
            // to onParentListItemExpanded and onParentListItemCollapsed.
            holder.setParentListItemExpandCollapseListener(this)
            return holder
        }
        return onCreateChildViewHolder(viewGroup, viewType)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = getListItem(position)
        if (listItem is EcommerceParentWrapper) {
            val parentViewHolder = holder as PVH
            // Holders are reused, so the click and expanded state are set again on every bind
            // instead of being trusted from the last one.
            parentViewHolder.setMainItemClickToExpand()
            parentViewHolder.setExpanded(listItem.isExpanded)
            onBindParentViewHolder(parentViewHolder, position, listItem.parentListItem)
        } else {
            onBindChildViewHolder(holder as CVH, position, listItem)
        }
    }

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int =
        if (getListItem(position) is EcommerceParentWrapper) TYPE_PARENT else TYPE_CHILD

    /**
     * Out-of-range positions give null instead of throwing, and a null item counts as a child row.
     */
    fun getListItem(position: Int): Any? = itemList.getOrNull(position)

    /**
     * Inserts the children directly after the parent and skips null children. For example, a
     * parent at 2 with 3 children fills rows 3 to 5 and moves every row below down by 3. A second
     * call on an expanded parent does nothing, so children are never duplicated.
     */
    override fun onParentListItemExpanded(position: Int) {
        val wrapper = getListItem(position) as? EcommerceParentWrapper ?: return
        if (wrapper.isExpanded) return
        wrapper.isExpanded = true
        val children = wrapper.childItemList.filterNotNull()
        itemList.addAll(position + 1, children)
        notifyItemRangeInserted(position + 1, children.size)
    }

    /**
     * Removes as many rows as expansion inserted, from directly after the parent. This relies on
     * the child list not changing while the parent is expanded.
     */
    override fun onParentListItemCollapsed(position: Int) {
        val wrapper = getListItem(position) as? EcommerceParentWrapper ?: return
        if (!wrapper.isExpanded) return
        wrapper.isExpanded = false
        val count = wrapper.childItemList.filterNotNull().size
        repeat(count) { itemList.removeAt(position + 1) }
        notifyItemRangeRemoved(position + 1, count)
    }

    /** Shows the children of every parent row. */
    fun expandAllParents() {
        var position = 0
        while (position < itemList.size) {
            onParentListItemExpanded(position)
            position++
        }
    }

    companion object {
        private const val TYPE_PARENT = 0
        private const val TYPE_CHILD = 1

        /**
         * This flag is shared by every adapter in the process, not set per instance.
         */
        private var splitEnable = false

        /** Whether split payment is offered on the wallet lists now shown. */
        @JvmStatic
        fun isSplitEnable(): Boolean = splitEnable

        @JvmStatic
        fun setSplitEnable(enable: Boolean) {
            splitEnable = enable
        }
    }
}

/*
 * Keeps a parent row's expanded flag and turns taps into expand or collapse calls. After the
 * adapter sets a listener and calls setMainItemClickToExpand, each tap flips the flag and calls
 * onExpansionToggled. It then reports the row's adapter position to the listener. With no listener
 * set, only the flag and the hook change.
 */
package com.alnovex.venuewallet.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a parent row of the expandable wallet list. A tap on the row expands or collapses its
 * children through the listener the adapter sets.
 */
open class EcommerceParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var listener: ParentListItemExpandCollapseListener? = null
    private var expanded = false

    val isExpanded: Boolean
        get() = expanded

    /**
     * Only records the flag, and expandView and collapseView call it first; a subclass that
     * overrides it should keep storing the value, or isExpanded and tap handling go wrong.
     */
    open fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun setParentListItemExpandCollapseListener(listener: ParentListItemExpandCollapseListener?) {
        this.listener = listener
    }

    fun setMainItemClickToExpand() {
        itemView.setOnClickListener { if (expanded) collapseView() else expandView() }
    }

    /**
     * Told with the state the row leaves: false when it expands, true when it collapses.
     */
    open fun onExpansionToggled(expanded: Boolean) {
    }

    fun expandView() {
        setExpanded(true)
        onExpansionToggled(false)
        listener?.onParentListItemExpanded(adapterPosition)
    }

    fun collapseView() {
        setExpanded(false)
        onExpansionToggled(true)
        listener?.onParentListItemCollapsed(adapterPosition)
    }

    interface ParentListItemExpandCollapseListener {
        fun onParentListItemExpanded(position: Int)
        fun onParentListItemCollapsed(position: Int)
    }
}

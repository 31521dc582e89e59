/*
 * Flattens the sections into a row list once, at construction, and answers every count, type and
 * bind request from it, so later changes to how many sections or children there are go unseen.
 * Each row is a header or a child, told apart by a child index of -1, and subclasses only create
 * and fill the two kinds of holders.
 */
package com.alnovex.venuewallet.mobileordering.utils

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of sections, each a header row followed by its child rows. Subclasses make and bind the two kinds of
 * rows; positions are handed to them as the section's index and the child's index within its section.
 */
abstract class MobileOrderingSectionRecyclerViewAdapter<S : MobileOrderingSection<C>, C, SVH : RecyclerView.ViewHolder, CVH : RecyclerView.ViewHolder>(
    context: Context,
    private val sectionItemList: List<S>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Each row as (section index, child index), the header having child index -1. */
    private val rows: List<Pair<Int, Int>> = sectionItemList.indices.flatMap { section ->
        listOf(section to -1) + (sectionItemList[section].getChildItems() ?: emptyList()).indices.map { section to it }
    }

    abstract fun onCreateSectionViewHolder(sectionViewGroup: ViewGroup, viewType: Int): SVH

    abstract fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): CVH

    abstract fun onBindSectionViewHolder(sectionViewHolder: SVH, sectionPosition: Int, sectionHeader: S?)

    abstract fun onBindChildViewHolder(childViewHolder: CVH, sectionPosition: Int, childPosition: Int, child: C)

    /**
     * Example: a section with 2 children and one with null children give rows (0,-1), (0,0),
     * (0,1), (1,-1), so position 2 is a child row and position 3 a header.
     */
    override fun getItemViewType(position: Int): Int = if (rows[position].second == -1) VIEW_TYPE_SECTION else VIEW_TYPE_CHILD

    /**
     * The view type from getItemViewType is passed on unchanged, so subclasses see 0 for headers
     * and 1 for children.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_SECTION) onCreateSectionViewHolder(parent, viewType) else onCreateChildViewHolder(parent, viewType)

    /**
     * The unchecked casts rely on RecyclerView handing each position a holder built for that
     * position's view type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A child row exists only where getChildItems was non-null when the rows were built, which
        // is what the !! below counts on.
        val (section, child) = rows[position]
        if (child == -1) onBindSectionViewHolder(holder as SVH, section, sectionItemList[section])
        else onBindChildViewHolder(holder as CVH, section, child, sectionItemList[section].getChildItems()!![child])
    }

    override fun getItemCount(): Int = rows.size

    companion object {
        const val VIEW_TYPE_SECTION = 0
        const val VIEW_TYPE_CHILD = 1
    }
}

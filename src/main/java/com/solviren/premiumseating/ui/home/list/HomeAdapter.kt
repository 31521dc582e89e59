/*
 * Flattens menu groups into one RecyclerView row list. Each group becomes a header row, followed
 * by one row per sub-menu item. Each row's type code picks a header or item holder, and taps on
 * item rows go to the listener passed to the constructor.
 */
package com.solviren.premiumseating.ui.home.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solviren.premiumseating.databinding.CellHomeHeaderBinding
import com.solviren.premiumseating.databinding.CellHomeItemBinding
import com.solviren.premiumseating.models.VzMenuGroup
import com.solviren.premiumseating.models.VzMenuItem

class HomeAdapter(private val itemClickListener: (VzMenuItem) -> Unit) : RecyclerView.Adapter<HomeViewHolder>()
{
    private val items = ArrayList<HomeItemType>()

    /**
     * Rebuilds all rows from scratch, and a null tab or sub_menu adds nothing. For example, groups
     * with 2 and 0 sub-items give 4 rows: header, item, item, header.
     */
    fun refresh(tab: List<VzMenuGroup>?)
    {
        items.clear()
        tab?.let { list ->
            for (item in list)
            {
                items.add(HomeItemType(item))

                item.sub_menu?.let { subList ->
                    for (subItem in subList)
                    {
                        items.add(HomeItemType(subItem))
                    }
                }
            }
        }

        // Redraws every row, because the whole list was replaced rather than changed row by row.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * This is 1 for groups and 2 for items, as set by the HomeItemType constructors.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder
    {
        // View type 1 is a menu group header, anything else a sub-menu item
        return if (viewType == 1)
        {
            val headerBinding = CellHomeHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(headerBinding)
        }
        else
        {
            val itemBinding = CellHomeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ItemViewHolder(itemBinding, itemClickListener)
        }
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int)
    {
        val item = items[position]
        holder.bind(item)
    }
}

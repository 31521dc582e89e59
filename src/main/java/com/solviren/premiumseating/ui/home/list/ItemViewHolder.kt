/*
 * Shows a menu item's title and sends taps on its row to the click listener.
 */
package com.solviren.premiumseating.ui.home.list

import android.view.View

import com.solviren.premiumseating.databinding.CellHomeItemBinding
import com.solviren.premiumseating.models.VzMenuItem

class ItemViewHolder(
		val binding: CellHomeItemBinding, itemClickListener: (VzMenuItem) -> Unit
)
	: HomeViewHolder(binding.root)
{
	init
	{
		// Set once per holder, this reads the item from the row tag, so a tap reports whatever
		// bind stored last and a null tag reports nothing.
		binding.root.setOnClickListener { view: View ->
			if (view.tag != null && view.tag is VzMenuItem)
			{
				val item = view.tag as VzMenuItem
				itemClickListener(item)
			}
		}
	}

	override fun bind(item: HomeItemType)
	{
		binding.text.text = item.sub_menu?.title ?: ""

		binding.root.tag = item.sub_menu
	}
}

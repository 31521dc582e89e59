package com.solviren.premiumseating.ui.home.list

import com.solviren.premiumseating.databinding.CellHomeHeaderBinding
import com.solviren.premiumseating.extensions.setImageOrHide

class HeaderViewHolder(val binding: CellHomeHeaderBinding) : HomeViewHolder(binding.root)
{
    override fun bind(item: HomeItemType)
    {
        val viewImage = binding.image
        // Header rows carry their group in menu; a null menu or icon becomes an empty string.
        val icon = item.menu?.icon ?: ""

        // Loads the icon with Picasso, or hides the image when there is none
        viewImage.setImageOrHide(icon)
    }
}

/*
 * Holds one settings row and reports taps on it with that row's title.
 */
package com.solviren.premiumseating.ui.settings.list

import androidx.recyclerview.widget.RecyclerView
import com.solviren.premiumseating.databinding.CellSettingsItemBinding

class CellSettingsViewHolder(
    private val binding: CellSettingsItemBinding,
    private val onClick: ((title: String) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // The title is read when the tap happens, so a recycled holder reports whatever title
            // was bound last.
            onClick?.invoke(binding.title)
        }
    }

    fun bind(title: String) {
        with(binding) {
            this.title = title
            executePendingBindings()
        }
    }
}

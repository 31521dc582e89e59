/*
 * Backs one notification-category row: bind sets the data-bound item and the switch state from it,
 * while bindWithPayload changes only the switch. Any switch toggle is reported through the
 * optional callback with the bound item and the row's current adapter position.
 */
package com.solviren.premiumseating.ui.notifications.list

import androidx.recyclerview.widget.RecyclerView

import com.solviren.premiumseating.databinding.CellNotificationBinding
import com.alnovex.initv2.model.NotificationCategoryObject

class CellNotificationViewHolder(
    val binding : CellNotificationBinding,
    val onSwitchValueChange: ((NotificationCategoryObject?, Boolean, position : Int) -> Unit)?
) :RecyclerView.ViewHolder(binding.root) {
    init {
        // The item and position are read when the switch changes, not when the listener is set, so
        // a recycled holder reports whatever it is bound to at that moment.
        binding.settingsSwitch.setOnCheckedChangeListener { _, isChecked ->
            onSwitchValueChange?.invoke(binding.item,isChecked, this@CellNotificationViewHolder.adapterPosition)
        }
    }
    fun bind(item : NotificationCategoryObject?){
        binding.item = item
        // A null item, or one whose isEnabled is null, shows the switch as off.
        binding.settingsSwitch.setChecked(item?.isEnabled ?: false,false)
        // Applies the data-binding update now, so the row is laid out with the new item before it
        // is drawn.
        binding.executePendingBindings()
    }

    fun bindWithPayload(isEnabled : Boolean){
        binding.settingsSwitch.setChecked(isEnabled,false)
    }
}

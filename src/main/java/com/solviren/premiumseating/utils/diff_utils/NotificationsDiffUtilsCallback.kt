/*
 * Compares two lists of notification category objects for a RecyclerView DiffUtil run. Items match
 * by key, and contents match by their enabled flag alone. A change payload is emitted when that
 * flag differs. Positions outside either list count as non-matching instead of throwing.
 */
package com.solviren.premiumseating.utils.diff_utils

import androidx.recyclerview.widget.DiffUtil
import com.alnovex.initv2.model.NotificationCategoryObject

class NotificationsDiffUtilsCallback(private val oldList: List<NotificationCategoryObject>, private val newList: List<NotificationCategoryObject>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // A missing old item or a null old key returns false at once, so two items that both have
        // null keys never count as the same item.
        val oldKey = oldList.getOrNull(oldItemPosition)?.key ?: return false
        return oldKey == newList.getOrNull(newItemPosition)?.key
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList.getOrNull(oldItemPosition) ?: return false
        val newItem = newList.getOrNull(newItemPosition)
        // Only isEnabled is compared, so edits to other fields are not reported as content
        // changes.
        return oldItem.isEnabled == newItem?.isEnabled
    }

    // A non-null payload only marks that the enabled state changed.
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem = newList.getOrNull(newItemPosition)
        return if (newItem?.isEnabled != oldItem?.isEnabled) {
            true
        } else null
    }
}

/*
 * Shows notification categories in a RecyclerView using CellNotificationViewHolder. refreshData
 * diffs the old and new lists and dispatches only the changes. Rows then go through the
 * payload-aware bind, where a true payload updates just the switch. Switch toggles reach the
 * callback that was stored in onValueChanged when each holder was created.
 */
package com.solviren.premiumseating.ui.notifications.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.solviren.premiumseating.databinding.CellNotificationBinding
import com.solviren.premiumseating.utils.diff_utils.NotificationsDiffUtilsCallback
import com.alnovex.initv2.model.NotificationCategoryObject

class NotificationAdapter :RecyclerView.Adapter<CellNotificationViewHolder>(){
    private var _data = listOf<NotificationCategoryObject>()
    /**
     * Each holder keeps the value this had when onCreateViewHolder built it, so it must be set
     * before the list first creates rows; holders built earlier keep the old callback.
     */
    var onValueChanged: ((NotificationCategoryObject?, Boolean, Int) -> Unit)? = null

    fun refreshData(newList: List<NotificationCategoryObject>) {
        // The diff is worked out against the current _data, so _data is swapped only after it is
        // calculated.
        val diffCallback = NotificationsDiffUtilsCallback(_data, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // The new list is stored before dispatching because the binds that follow read _data.
        _data = newList
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellNotificationViewHolder {
        val binding = CellNotificationBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return CellNotificationViewHolder(binding,onValueChanged)
    }

    override fun onBindViewHolder(holder: CellNotificationViewHolder, position: Int) {
        holder.bind(_data[position])
    }

    override fun onBindViewHolder(
        holder: CellNotificationViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload the base class falls back to the full onBindViewHolder(holder,
        // position).
        if(payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads)
        else if(payloads[0] == true){
            holder.bindWithPayload(_data[position].isEnabled)
        }
    }

    override fun getItemCount(): Int {
        return _data.count()
    }
}

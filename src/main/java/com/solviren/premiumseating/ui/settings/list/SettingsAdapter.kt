/*
 * Shows the settings titles in a RecyclerView, one row per entry in data, and hands the same
 * onClick to every row it creates.
 */
package com.solviren.premiumseating.ui.settings.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solviren.premiumseating.databinding.CellSettingsItemBinding
import com.solviren.premiumseating.utils.delegates.AdapterDataRefreshDelegates

class SettingsAdapter(
    private val onClick: ((title: String) -> Unit)?
) : RecyclerView.Adapter<CellSettingsViewHolder>() {

    /**
     * Assignments to data go through AdapterDataRefreshDelegates; the list starts empty, which
     * gives zero rows.
     */
    var data: List<String> by AdapterDataRefreshDelegates(listOf())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellSettingsViewHolder {
        val binding =
            CellSettingsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return CellSettingsViewHolder(binding,onClick)
    }

    override fun onBindViewHolder(holder: CellSettingsViewHolder, position: Int) {
            // position is always below getItemCount, which is the size of data, so this index
            // stays in range.
            holder.bind(data[position])
    }

    override fun getItemCount() = data.count()
}

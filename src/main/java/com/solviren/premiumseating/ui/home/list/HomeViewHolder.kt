/*
 * Lets the adapter bind header and item rows through one shared bind call.
 */
package com.solviren.premiumseating.ui.home.list

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
{
	abstract fun bind(item: HomeItemType)
}

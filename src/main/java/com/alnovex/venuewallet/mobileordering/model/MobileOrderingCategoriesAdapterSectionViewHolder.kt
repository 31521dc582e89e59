/*
 * Holds the header TextView of a section row, looked up once when the holder is created so binding
 * only sets text.
 */
package com.alnovex.venuewallet.mobileordering.model

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R

class MobileOrderingCategoriesAdapterSectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    var name: TextView
    init {
        name = itemView.findViewById(R.id.order_section_header)
    }
}

/*
 * Shows food category filters as a list of checkboxes whose checked state lives in each
 * OrderCategoryType's checkBoxEnable field. Binding copies the name and that flag onto the row's
 * checkbox. A tap writes the checkbox's new state back into the same shared list and passes the
 * index and the whole list to the listener, so the caller sees every category's current state.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.model.OrderCategoryType

import java.util.ArrayList

class OrderFoodFilterTypeAdapter(var context: Context, private val categoryTypes: ArrayList<OrderCategoryType>?, private val onFilterSelectedItemListenerObject: onFilterSelectedItemListener) : RecyclerView.Adapter<OrderFoodFilterTypeAdapter.OrderFoodFilterTypeAdapterViewHolder>() {
    private var listItems: Array<String>? = null
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): OrderFoodFilterTypeAdapterViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.order_filter_food_type_selection, viewGroup, false)
        return OrderFoodFilterTypeAdapterViewHolder(view)
    }

    override fun onBindViewHolder(myViewHolder: OrderFoodFilterTypeAdapterViewHolder, i: Int) {
        if (categoryTypes != null && categoryTypes!![i].categoryName != null) {
            myViewHolder.foodTypeCheckBox.text = categoryTypes[i].categoryName
        }
        // checkBoxEnable must be non-null whenever the list is non-null, or the assertion throws.
        if (categoryTypes != null && categoryTypes!![i].checkBoxEnable!!) {
            myViewHolder.foodTypeCheckBox.isChecked = true
        } else if (categoryTypes != null && !categoryTypes!![i].checkBoxEnable!!) {
            myViewHolder.foodTypeCheckBox.isChecked = false
        } else {
            myViewHolder.foodTypeCheckBox.isChecked = false
        }
        // A click listener, not a checked-change listener, is used, so setting isChecked during
        // binding above fires no callback; by the time it runs the checkbox has already toggled,
        // so isChecked is the new state.
        myViewHolder.foodTypeCheckBox.setOnClickListener(View.OnClickListener {
            if (myViewHolder.foodTypeCheckBox.isChecked) {
                categoryTypes!![i].checkBoxEnable = true
                onFilterSelectedItemListenerObject.onFilterClick(i, categoryTypes)
            } else {
                categoryTypes!![i].checkBoxEnable = false
                onFilterSelectedItemListenerObject.onFilterClick(i, categoryTypes)
            }
        })
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return if (categoryTypes != null) categoryTypes.size else 0
    }

    inner class OrderFoodFilterTypeAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val foodTypeCheckBox: CheckBox = itemView.findViewById(R.id.foodtype_checkbox)
    }

    interface onFilterSelectedItemListener {
        fun onFilterClick(positionText: Int, categoryTypes: ArrayList<OrderCategoryType>?)
    }
}

/*
 * Shows a fixed list of seven size options and keeps exactly one highlighted. The selected
 * position is held in the adapter. A click stores the clicked position and redraws every row, so
 * each row picks the green background if it is the selected one and the bordered background if
 * not.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R

class OrderSelectSizeAdapter(var context: Context) : RecyclerView.Adapter<OrderSelectSizeAdapter.OrderSelectSizeAdapterViewHolder>() {
    /**
     * A value of -1 means nothing is selected yet, because no row position can equal it.
     */
    var selectedItemSize = -1
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): OrderSelectSizeAdapterViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.order_selectsize_adapter, viewGroup, false)
        return OrderSelectSizeAdapterViewHolder(view)
    }

    override fun onBindViewHolder(myViewHolder: OrderSelectSizeAdapterViewHolder, position: Int) {
        // The listener keeps the position from this bind; notifyDataSetChanged then rebinds all
        // rows, which is what clears the highlight on the previously selected row.
        myViewHolder.orderSizeLyt.setOnClickListener(View.OnClickListener {
            selectedItemSize = position
            notifyDataSetChanged()
        })
        if (selectedItemSize == position) {
            myViewHolder.orderSizeLyt.setBackground(context.getResources().getDrawable(R.drawable.order_green_color_background))
        } else {
            myViewHolder.orderSizeLyt.setBackground(context.getResources().getDrawable(R.drawable.order_filter_curved_borders))
        }
    }

    override fun getItemCount(): Int {
        // The row count is fixed and does not depend on any data.
        return 7
    }

    inner class OrderSelectSizeAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var orderSizeLyt : RelativeLayout
        init {
            orderSizeLyt = itemView.findViewById(R.id.order_size_lyt)
        }
    }
}

/*
 * Shows price filter labels as tappable rows and highlights at most one of them, tracked by the
 * adapter's own selected index.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R

class OrderPriceFilterAdapter(var context: Context, private val orderPriceFilter: Array<String>) : RecyclerView.Adapter<OrderPriceFilterAdapter.OrderPriceFilterAdapterViewHolder>() {
    /**
     * -1 means no row is selected, so every row starts with the bordered style.
     */
    private var selectedPricePos = -1

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): OrderPriceFilterAdapterViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.order_price_filter_adapter, viewGroup, false)
        return OrderPriceFilterAdapterViewHolder(view)
    }

    override fun onBindViewHolder(myViewHolder: OrderPriceFilterAdapterViewHolder, position: Int) {
        myViewHolder.orderFilterPrice.text = orderPriceFilter[position]
        // Tapping a row stores its position and rebinds every row, so the old selection returns to
        // the bordered style and the new one turns green. For example, with row 0 selected,
        // tapping row 2 sets the index to 2 and row 0 reverts; tapping the selected row again
        // leaves it selected.
        myViewHolder.priceLyt.setOnClickListener(View.OnClickListener {
            selectedPricePos = position
            this@OrderPriceFilterAdapter.notifyDataSetChanged()
        })
        // Both branches set background and text color, so a recycled row never keeps another row's
        // highlight.
        if (selectedPricePos == position) {
            myViewHolder.priceLyt.background = context!!.resources.getDrawable(R.drawable.order_green_color_background)
            myViewHolder.orderFilterPrice.setTextColor(context!!.resources.getColor(R.color.order_white))
        } else {
            myViewHolder.priceLyt.background = context!!.resources.getDrawable(R.drawable.order_filter_curved_borders)
            myViewHolder.orderFilterPrice.setTextColor(context!!.resources.getColor(R.color.order_black))
        }
    }

    override fun getItemCount(): Int {
        return orderPriceFilter.size
    }

    inner class OrderPriceFilterAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val priceLyt: RelativeLayout = itemView.findViewById(R.id.price_lyt)
        val orderFilterPrice: TextView = itemView.findViewById(R.id.order_filter_price)

    }
}

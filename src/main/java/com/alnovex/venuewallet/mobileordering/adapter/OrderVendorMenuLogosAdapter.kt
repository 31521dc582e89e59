/*
 * Shows a nullable list of OrderPoiList entries in a horizontal RecyclerView row, with each
 * entry's icon and title, and reports icon taps to OnVendorListClickListener by adapter position.
 * onCreateViewHolder inflates the row layout, onBindViewHolder fills it, and getItemCount returns
 * zero when the list is null, so no row is ever bound without a list.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.model.OrderPoiList
import com.venuetize.utils.network.images.ImageLoader

class OrderVendorMenuLogosAdapter(
     ctx: Context,
     private val orderVendorList: ArrayList<OrderPoiList>?,
     var notifier: OnVendorListClickListener) :
        RecyclerView.Adapter<OrderVendorMenuLogosAdapter.OrderVendorMenuLogosAdapterViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(ctx)
    var context: Context = ctx

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderVendorMenuLogosAdapterViewHolder {
        val view = inflater.inflate(R.layout.ordering_horizontal_adapter_layout, parent, false)
        return OrderVendorMenuLogosAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderVendorMenuLogosAdapterViewHolder, position: Int) {
        // The icon loads only when the URL is non-null and not empty. If loading fails, the
        // platform's report-image drawable is shown instead.
        if (orderVendorList != null && orderVendorList[position].poiIconUrl != null && !orderVendorList[position].poiIconUrl.equals("", ignoreCase = true)) {
            ImageLoader.load(orderVendorList[position].poiIconUrl)
                    .error(android.R.drawable.ic_menu_report_image)
                    .into(holder.orderImage)
        }
        // The title is set only when it is non-null, so a null title leaves the TextView's
        // existing text.
        if (orderVendorList != null && orderVendorList[position].poiTitle != null) {
            holder.itemNameTxt.text = orderVendorList[position].poiTitle
        }

        // The position is captured at bind time and is the index into orderVendorList that the
        // listener receives.
        holder.orderImage.setOnClickListener { notifier.onVendorImageClick(position) }
    }

    override fun getItemCount(): Int {
        return orderVendorList?.size ?: 0
    }

    inner class OrderVendorMenuLogosAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var orderImage: ImageView = itemView.findViewById(R.id.order_image)
        var itemNameTxt: TextView = itemView.findViewById(R.id.order_item_txt)
        var mainLyt: LinearLayout = itemView.findViewById(R.id.main_lyt)
    }

    /**
     * The hosting code implements this to react when a vendor icon is tapped.
     */
    interface OnVendorListClickListener {
        fun onVendorImageClick(pos: Int)
    }

}

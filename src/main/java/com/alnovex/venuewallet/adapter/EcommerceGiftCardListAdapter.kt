/*
 * Feeds a gift card list to a RecyclerView. Each row inflates order_gift_cardlist_adapter, and
 * binding sets nothing, so every row shows the layout as inflated. The adapter holds only a
 * Context and no data, and getItemCount returns a fixed 5.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R

class EcommerceGiftCardListAdapter(var context: Context) : RecyclerView.Adapter<EcommerceGiftCardListAdapter.OrderGiftCardListAdapterViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): OrderGiftCardListAdapterViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.order_gift_cardlist_adapter, viewGroup, false)
        return OrderGiftCardListAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderGiftCardListAdapterViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return 5
    }

    inner class OrderGiftCardListAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}

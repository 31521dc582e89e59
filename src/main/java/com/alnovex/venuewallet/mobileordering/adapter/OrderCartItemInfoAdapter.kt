/*
 * Lists an array of cart item info strings in a RecyclerView, one TextView row per string, using
 * the same inflated row layout for every entry.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R

class OrderCartItemInfoAdapter(var context: Context,private val cartItemsInfo: Array<String>?) : RecyclerView.Adapter<OrderCartItemInfoAdapter.OrderCartItemInfoAdapterViewHolder>(){
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): OrderCartItemInfoAdapterViewHolder {
        val view =LayoutInflater.from(viewGroup.context).inflate(R.layout.order_cartitem_info_adapter,viewGroup,false)
        return OrderCartItemInfoAdapterViewHolder(view)
    }

    override fun onBindViewHolder(myViewHolder: OrderCartItemInfoAdapterViewHolder, i: Int) {
        // Only called for positions under getItemCount, which is zero for a null array, so the
        // non-null assertion holds here.
        myViewHolder.orderInfoText.text = (cartItemsInfo!!.get(i))
    }

    override fun getItemCount(): Int {
        // Null and empty arrays both give zero rows.
        return if (cartItemsInfo != null && cartItemsInfo.size > 0) cartItemsInfo.size else 0
    }

    inner class OrderCartItemInfoAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderInfoText: TextView = itemView.findViewById(R.id.order_cart_info_text)
    }
}

/*
 * Turns a list of order confirmation entries into RecyclerView rows, each showing a quantity or
 * label, a name, a price and an optional struck-through original price. Each bound row reads the
 * entry at its position from the contents list passed in at construction. Rows flagged as other
 * fees use a different layout of the same views and a different price formula. The Context
 * supplies the currency symbol string that is prefixed to each amount.
 */
package com.alnovex.venuewallet.orderingconfirmation.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.orderingconfirmation.model.OrderConfirmationContents
import com.alnovex.venuewallet.utils.EcommerceWalletUtility

/**
 * The contents list is read by position and never changed here, so callers that mutate it must
 * notify the adapter themselves.
 */
class OrderConfirmationItemListAdapter(var context: Context, private val contents: ArrayList<OrderConfirmationContents>) : RecyclerView.Adapter<OrderConfirmationItemListAdapter.OrderConfirmationItemListAdapterViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): OrderConfirmationItemListAdapterViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.order_confirmation_itemlist_layout, viewGroup, false)
        return OrderConfirmationItemListAdapterViewHolder(view)
    }

    /**
     * Every view gets its text or visibility set in each branch, so a recycled holder never keeps
     * values from an earlier row.
     */
    override fun onBindViewHolder(myViewHolder: OrderConfirmationItemListAdapterViewHolder, position: Int) {
        val contents = contents[position]
        // for additional charges (e.g. tax, tip) show only the charge name, without quantity
        if (!contents.isOtherFeesFlag) {
            // A quantity of 2 gives the text "(2)".
            val quantityText = "(" + contents.quantity + ")"
            myViewHolder.orderItemCount.text = quantityText + ""
            myViewHolder.orderItemName.text = contents.productName
        } else {
            // Fee rows move the label into the count view and blank the name view.
            myViewHolder.orderItemCount.text = contents.productName
            myViewHolder.orderItemName.text = ""
        }

        // set item cost only if cost is available
        if (contents.productPrice != null) {
            if (!contents.isOtherFeesFlag) {
                // The line total is quantity times unit price before rounding, so 3 × 2.50 gives
                // 7.5 for roundTwoDecimals.
                val itemPriceCost = EcommerceWalletUtility.roundTwoDecimals(contents.quantity * contents.productPrice!!.toDouble())
                myViewHolder.orderItemPrice.text = context.resources.getString(R.string.order_dollar_symbol) + itemPriceCost
            } else {
                // Fee amounts are shown as given, with no quantity applied.
                val itemCost = EcommerceWalletUtility.roundTwoDecimals(contents.productPrice!!.toDouble())
                myViewHolder.orderItemPrice.text = context.resources.getString(R.string.order_dollar_symbol) + itemCost
            }
        } else {
            myViewHolder.orderItemPrice.text = ""
        }

        // show the original price struck through when available
        if (contents.originalProductPrice != null) {
            // The original price is always multiplied by quantity, including on fee rows.
            val itemPriceCost = EcommerceWalletUtility.roundTwoDecimals(contents.quantity * contents.originalProductPrice!!.toDouble())
            myViewHolder.orderItemOriginalPrice.text = context.resources.getString(R.string.order_dollar_symbol) + itemPriceCost
            myViewHolder.orderItemOriginalPrice.visibility = View.VISIBLE
            // The flags are copied from the price view with strike-through added, so both texts
            // keep the same paint settings apart from the line.
            myViewHolder.orderItemOriginalPrice.paintFlags = myViewHolder.orderItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            // INVISIBLE keeps the view's space, so row alignment stays the same whether or not a
            // discount exists.
            myViewHolder.orderItemOriginalPrice.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int {
        return if (contents.size > 0) {
            contents.size
        } else 0
    }

    inner class OrderConfirmationItemListAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderItemCount: TextView = itemView.findViewById(R.id.ordered_item_count)
        val orderItemName: TextView = itemView.findViewById(R.id.ordered_item_name)
        val orderItemPrice: TextView = itemView.findViewById(R.id.ordered_item_cost)
        val orderItemOriginalPrice: TextView = itemView.findViewById(R.id.ordered_item_original_cost)

    }
}

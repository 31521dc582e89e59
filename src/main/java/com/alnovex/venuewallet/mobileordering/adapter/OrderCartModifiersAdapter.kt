/*
 * Lists a cart item's modifiers in a RecyclerView, one text row each, showing either the name
 * alone or the name followed by an extra price.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.model.OrderModifiers
import com.alnovex.venuewallet.mobileordering.utils.OrderUtils

import java.util.ArrayList

class OrderCartModifiersAdapter(var context: Context, private val modifiers: ArrayList<OrderModifiers>?) : RecyclerView.Adapter<OrderCartModifiersAdapter.OrderModifierViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): OrderModifierViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.order_cart_modifier_layout, viewGroup, false)
        return OrderModifierViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderModifierViewHolder, position: Int) {
        // A price is shown only when present and above 0.0: a priced modifier reads as its name, a
        // space, the plus-symbol and dollar-symbol strings and the price rounded by
        // OrderUtils.roundTwoDecimals, while a null or zero price leaves just the name.
        if (modifiers!![position].modifierPrice != null && modifiers[position].modifierPrice!!.toDouble() > 0.0) {
            holder.orderCartModifier.text = modifiers[position].modifierName + " " + context.getString(R.string.order_mycart_plus_symbol) + context.getString(R.string.order_dollar_symbol) + OrderUtils.roundTwoDecimals(modifiers[position].modifierPrice!!.toDouble())
        } else {
            holder.orderCartModifier.text = modifiers[position].modifierName
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder never dereferences it.
        return if (modifiers != null) modifiers.size else 0
    }

    inner class OrderModifierViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderCartModifier: TextView = itemView.findViewById(R.id.order_cart_modifier)
    }
}

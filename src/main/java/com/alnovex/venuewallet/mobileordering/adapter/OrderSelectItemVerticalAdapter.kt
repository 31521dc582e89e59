/*
 * Builds a vertical list with one row per modifier grouping, each row holding the grouping's name
 * as a heading above a horizontally scrolling list of its modifiers. Binding a row creates an
 * OrderSelectItemsHorizontalAdapter for the nested list and hands it the full grouping list, that
 * grouping's modifiers, the shared click listener and the row index, so taps in any nested list
 * reach one listener together with the grouping they came from.
 */
package com.alnovex.venuewallet.mobileordering.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.mobileordering.model.OrderModifierGrouping
import java.util.ArrayList

class OrderSelectItemVerticalAdapter(
    var context: Context,
    modifierGrouping: ArrayList<*>?,
    horizontalItemClickListener: OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener
) : RecyclerView.Adapter<OrderSelectItemVerticalAdapter.OrderSelectItemVerticalAdapterViewHolder?>() {
    private val modifierGrouping: ArrayList<OrderModifierGrouping>?
    var horizontalItemClickListener: OrderSelectItemsHorizontalAdapter.HorizontalItemClickListener

    init {
        // The cast is unchecked because of type erasure, so a list of other element types is
        // accepted here and fails only when an element is read as OrderModifierGrouping.
        this.modifierGrouping = modifierGrouping as ArrayList<OrderModifierGrouping>?
        this.horizontalItemClickListener = horizontalItemClickListener
    }

    inner class OrderSelectItemVerticalAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val selectItemVerticalRecyclerView: RecyclerView =
            itemView.findViewById<View>(R.id.order_selectitems_horizontal_recycler) as RecyclerView
        val selectItemOptionTxt: TextView = itemView.findViewById(R.id.selectitem_optiontext)
        var orderSelectItemsHorizontalAdapter: OrderSelectItemsHorizontalAdapter? =
            null
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): OrderSelectItemVerticalAdapterViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.order_selectitems_vertical_layout, viewGroup, false
        )
        return OrderSelectItemVerticalAdapterViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Null and empty lists both give zero rows, so onBindViewHolder runs only with a non-null
        // list and an in-range index.
        return if (modifierGrouping != null && modifierGrouping.size > 0) {
            modifierGrouping.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(myViewHolder: OrderSelectItemVerticalAdapterViewHolder, i: Int) {
        // A grouping without a name falls back to the order_select string as its heading.
        if (modifierGrouping != null && modifierGrouping[i].modifierGroupingName != null) {
            myViewHolder.selectItemOptionTxt.text = modifierGrouping[i].modifierGroupingName;
        } else {
            myViewHolder.selectItemOptionTxt.text = context.getString(R.string.order_select);
        }
        // A new nested adapter is built on every bind, recycled holders included, and the row
        // index i becomes the grouping position reported by click callbacks.
        myViewHolder.orderSelectItemsHorizontalAdapter = OrderSelectItemsHorizontalAdapter(
            context,
            modifierGrouping!!, horizontalItemClickListener, modifierGrouping[i].modifiers, i
        )
        myViewHolder.selectItemVerticalRecyclerView.adapter =
            myViewHolder.orderSelectItemsHorizontalAdapter
        myViewHolder.selectItemVerticalRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

}

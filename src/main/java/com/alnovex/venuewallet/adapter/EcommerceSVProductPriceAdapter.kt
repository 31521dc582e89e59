/*
 * Supplies spinner rows that each show the svCardsAmount text of one EcommerceSpinnerSvCards
 * entry. getView inflates a new row on every call and fills its one TextView. getDropDownView
 * passes no recycled view to the base implementation, which calls getView, so dropdown rows use
 * the same layout. getItem returns the position, not the entry.
 */
package com.alnovex.venuewallet.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.model.EcommerceSpinnerSvCards

class EcommerceSVProductPriceAdapter(private val context: Context, private val spinnerSvCardAmount: ArrayList<EcommerceSpinnerSvCards>) : BaseAdapter() {
    private var inflater: LayoutInflater? = null

    override fun getCount(): Int {
        return spinnerSvCardAmount.size
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var convertView = convertView
        try {
            // a new row view is inflated on every call
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater!!.inflate(R.layout.order_spinner_adapter, null)
            val holder = Holder()
            // The holder is stored as the view's tag, but because each call inflates a new view,
            // the holder is never read back.
            holder.svAmount = convertView!!.findViewById(R.id.order_sv_card_amount) as TextView
            convertView.tag = holder
            holder.svAmount!!.setText(spinnerSvCardAmount.get(position).svCardsAmount)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertView!!
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Passing null instead of convertView makes every dropdown row a fresh inflation through
        // getView.
        return super.getDropDownView(position, null, parent)
    }

    inner class Holder {
        var svAmount: TextView? = null
    }
}

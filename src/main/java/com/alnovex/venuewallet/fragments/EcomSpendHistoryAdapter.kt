/*
 * Binds spend history entries into the platform's two-line list rows. Each row also passes its tap
 * to the listener along with its position.
 */
package com.alnovex.venuewallet.fragments

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.alnovex.venuewallet.model.EcomSpendHistoryResponse
import com.alnovex.venuewallet.utils.EcommerceWalletUtility

/**
 * Spend history rows: what was spent or loaded, and when. A tap goes to the listener.
 */
class EcomSpendHistoryAdapter(
    private val activity: Activity,
    private val items: ArrayList<EcomSpendHistoryResponse>,
    private val listener: AdapterViewCustomItemClickListener
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * The id is just the position, so it stays stable only as long as the list does not change.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused as it is, and only its texts and click listener are replaced
        // below.
        val view = convertView ?: activity.layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false)
        val item = items[position]
        // When transactionTypeLabel is null, the note is shown instead.
        view.findViewById<TextView>(android.R.id.text1).text = item.transactionTypeLabel ?: item.note
        view.findViewById<TextView>(android.R.id.text2).text =
            "$" + item.transactionAmount + "  " + EcommerceWalletUtility.changeDate(item.timestamp, "MM/dd/yy")
        // The listener is set again on every bind, so a recycled view reports its current position
        // and not an earlier one.
        view.setOnClickListener { listener.onAdapterViewCustomItemClickListener(position, it) }
        return view
    }
}

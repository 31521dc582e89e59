/*
 * Shows one row per price type, each with a name, a dollar price and minus and plus buttons that
 * set how many seats go to that type. A click reads the current count back from the row's text and
 * updates it. It also updates the shared total and rowCounts, then reports the row and its new
 * count to the listener. nameList and priceList are read at the same positions, so priceList needs
 * at least as many entries as nameList.
 */
package com.alnovex.venuewallet.tickets.paciolan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import java.util.ArrayList

/**
 * userSelectedCount is the total across all rows and is capped by selectedSeatsQuantityCount. Each
 * row's own count is kept in rowCounts and shown in its seatsCountTxt text.
 */
class EmvenueTpMultipleTicketsSelectionAdapter(var context: Context, var listener: onMutiplePriceSelectedItemListener, private val nameList: ArrayList<String>?, private val priceList: ArrayList<Float>, private val selectedSeatsQuantityCount: Int) : RecyclerView.Adapter<EmvenueTpMultipleTicketsSelectionAdapter.MyViewHolder>() {

    private var userSelectedCount: Int = 0
    /**
     * Counts are keyed by adapter position, so a row that scrolls away and is rebound on a
     * recycled view gets its own count back.
     */
    private val rowCounts = HashMap<Int, Int>()
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): EmvenueTpMultipleTicketsSelectionAdapter.MyViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.emvenue_tp_mutiple_tickets_adapter, viewGroup, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(myViewHolder: MyViewHolder, i: Int) {
        // Rebinding restores the stored count, defaulting to 0, and the minus icon shows inactive
        // only for a zero count.
        myViewHolder.seatsCountTxt.text = "" + (rowCounts[i] ?: 0)
        if (myViewHolder.seatsCountTxt.text.toString().toInt() == 0) {
            myViewHolder.seatsNegCount.setImageResource(R.drawable.emvenue_tp_quanity_inactive)
        } else {
            myViewHolder.seatsNegCount.setImageResource(R.drawable.emvenue_tp_quantity_decrease)
        }
        myViewHolder.mutipleTicketName.text = nameList!![i]
        // The price is rounded to two decimals after a dollar sign, so 12.5 shows as $12.50.
        myViewHolder.mutipleTicketPrice.text = "$" + String.format("%.2f", priceList[i])

        val seatsQuantityCountList = ArrayList<String>()


        // At 0 minus only refreshes the icon; otherwise it lowers this row and the total by one.
        // Example: cap 4, rows at 3 and 1; minus on the second row makes it 0, the total 3 and its
        // icon inactive.
        myViewHolder.seatsNegCount.setOnClickListener {
            var count = myViewHolder.seatsCountTxt.text.toString().toInt()
            if (count == 0) {
                myViewHolder.seatsNegCount.setImageResource(R.drawable.emvenue_tp_quanity_inactive)
            } else {
                myViewHolder.seatsNegCount.setImageResource(R.drawable.emvenue_tp_quantity_decrease)
            }
            if (count != 0) {
                if (count > 0) {
                    count--
                    userSelectedCount -= 1
                    myViewHolder.seatsCountTxt.text = "" + count
                    rowCounts[i] = count
                    listener.onDetailClick(i, count)
                    if (count == 0) {
                        myViewHolder.seatsNegCount.setImageResource(R.drawable.emvenue_tp_quanity_inactive)
                    }
                }
            }
        }
        myViewHolder.seatsPositiveCount.setOnClickListener {
            val count = myViewHolder.seatsCountTxt.text.toString().toInt()
            // Continuing the example, one more plus brings the total back to 4, after which every
            // plus calls onDisplayDialog until some minus frees a seat.
            if (userSelectedCount < selectedSeatsQuantityCount) {
                if (count >= 0) {
                    val tempQuantityCount = count + 1
                    userSelectedCount += 1
                    myViewHolder.seatsCountTxt.text = "" + tempQuantityCount
                    rowCounts[i] = tempQuantityCount
                    listener.onDetailClick(i, tempQuantityCount)
                    // Going from 0 to 1 is the only step that switches the minus icon back to its
                    // active image.
                    if (tempQuantityCount == 1) {
                        myViewHolder.seatsNegCount.setImageResource(R.drawable.emvenue_tp_quantity_decrease)
                    }
                }
            } else {
                listener.onDisplayDialog()
            }
        }
    }


    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mutipleTicketName: TextView = itemView.findViewById(R.id.mutiple_price_ticket_name)
        val mutipleTicketPrice: TextView = itemView.findViewById(R.id.mutiple_ticket_price)
        val seatsPositiveCount: ImageView = itemView.findViewById(R.id.seats_positive_count)
        val seatsNegCount: ImageView = itemView.findViewById(R.id.seats_neg_count)
        val seatsCountTxt: TextView = itemView.findViewById(R.id.seats_count_txt)
    }


    override fun getItemCount(): Int {
        // A null name list gives zero rows, so onBindViewHolder never reaches its non-null
        // assertion on nameList.
        return nameList?.size ?: 0
    }

    interface onMutiplePriceSelectedItemListener {
        fun onDetailClick(positionText: Int, selectedQuantity: Int)
        fun onDisplayDialog()
    }
}

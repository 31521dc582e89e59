/*
 * Lists the price levels of one find-tickets result and lets the user set a ticket quantity per
 * row with plus and minus buttons. Counts are saved in the quantities map by adapter position, so
 * a rebound row shows its saved count. Each click reads the current count back from the row's
 * TextView. Every change sends the new absolute quantity to the listener, and a plus tap on a row
 * other than the raised one goes to showDialog instead. The raised row is tracked by
 * isCountIncreased with countPos, and bringing that row back to zero frees it.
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
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpFindTickets

/**
 * One row per price level. Each row's quantity is kept per position and shown in its count TextView. isCountIncreased
 * and countPos limit increments to the row that was raised first.
 */
class EmvenueTpViewSeatsAdapter(
    var context: Context,
    var emvenueTpParkingDetails: EmvenueTpFindTickets?,
    var quantityNotifier: onQuantityChangeListner
) : RecyclerView.Adapter<EmvenueTpViewSeatsAdapter.MyViewHolder>() {
    /**
     * Set by the first increment on any row. Cleared when a decrement brings that row back to zero.
     */
    private var isCountIncreased = false
    /**
     * Adapter position of the raised row, read only while isCountIncreased is true.
     */
    private var countPos = 0
    /**
     * Maps adapter position to chosen quantity. Untouched positions have no entry and show as 0.
     */
    private val quantities = HashMap<Int, Int>()
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.emvenue_tp_viewseats_adapter, viewGroup, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(myViewHolder: MyViewHolder, position: Int) {
        myViewHolder.parkingName.text =
            emvenueTpParkingDetails!!.priceLevels!!.get(position).priceLevelName
        // The loop leaves the last price type's price in the text, so prices 10.0 then 12.5 show
        // "$12.50". A level with no price types keeps whatever price the reused view last showed.
        for (j in emvenueTpParkingDetails!!.priceLevels!!.get(position).priceTypes!!.indices) {
            myViewHolder.parkingPrice.text =
                "$" + String.format(
                    "%.2f",
                    emvenueTpParkingDetails!!.priceLevels!!.get(position).priceTypes!!.get(j).price
                )
        }
        myViewHolder.seatsQuatityCount.text = "" + (quantities[position] ?: 0)
        // The minus icon is inactive at zero and active otherwise, matching the saved count for
        // this position.
        if (Integer.parseInt(myViewHolder.seatsQuatityCount.text.toString()) == 0) {
            myViewHolder.seatsNegQuatityCount.setImageResource(R.drawable.emvenue_tp_quanity_inactive)
        } else {
            myViewHolder.seatsNegQuatityCount.setImageResource(R.drawable.emvenue_tp_quantity_decrease)
        }

        // Reads the count from the row text, which always holds a number written from quantities
        // or an earlier click. At zero nothing changes. Above zero the count drops by one and is
        // saved and reported, so 2 becomes 1.
        myViewHolder.seatsNegQuatityCount.setOnClickListener {
            var count = Integer.parseInt(myViewHolder.seatsQuatityCount.text.toString())


            if (count == 0) {
                myViewHolder.seatsNegQuatityCount
                    .setImageResource(R.drawable.emvenue_tp_quanity_inactive)
            } else {
                myViewHolder.seatsNegQuatityCount
                    .setImageResource(R.drawable.emvenue_tp_quantity_decrease)
            }

            if (count != 0) {
                if (count > 0) {
                    count--
                    myViewHolder.seatsQuatityCount.text = "" + count
                    quantities[position] = count
                    quantityNotifier.onItemClick(position, count)

                    if (count == 0) {
                        myViewHolder.seatsNegQuatityCount
                            .setImageResource(R.drawable.emvenue_tp_quanity_inactive)
                        // The row holds no tickets any more, so another row may be raised.
                        isCountIncreased = false
                    }
                }
            }
        }

        // With no raised row, this row goes up by one and becomes the raised row. If this row is
        // already the raised row, it goes up again. If another row is raised, showDialog is called
        // and no count changes. Example: raising row 2 to 1 sets countPos to 2, so a plus on row 0
        // opens the dialog until row 2 returns to 0.
        myViewHolder.seatsPosQuatityCount.setOnClickListener {
            if (isCountIncreased) {
                if (countPos == position) {
                    var count = Integer.parseInt(myViewHolder.seatsQuatityCount.text.toString())
                    if (count >= 0) {
                        count++
                        myViewHolder.seatsQuatityCount.text =
                            "" + count
                        quantities[countPos] = count
                        quantityNotifier.onItemClick(countPos, count)
                        // The first ticket enables the minus icon.
                        if (count == 1) {
                            myViewHolder.seatsNegQuatityCount
                                .setImageResource(R.drawable.emvenue_tp_quantity_decrease)
                        }
                    }
                    if (myViewHolder.seatsQuatityCount.text.toString()
                            .equals("0", ignoreCase = true)
                    ) {
                        isCountIncreased = false
                    }
                } else {
                    quantityNotifier.showDialog()
                }
            } else {
                var count = Integer.parseInt(myViewHolder.seatsQuatityCount.text.toString())
                if (count >= 0) {
                    count++
                    myViewHolder.seatsQuatityCount.text = ""+count
                    quantities[position] = count
                    quantityNotifier.onItemClick(position, count)
                    if (count == 1) {
                        myViewHolder.seatsNegQuatityCount
                            .setImageResource(R.drawable.emvenue_tp_quantity_decrease)
                    }
                }
                isCountIncreased = true
                countPos = position
            }
        }
    }

    /**
     * Zero rows when the result or its price levels are null or empty; otherwise one row per price
     * level.
     */
    override fun getItemCount(): Int {
        if (emvenueTpParkingDetails != null) {
            return if (emvenueTpParkingDetails!!.priceLevels != null) {
                if (emvenueTpParkingDetails!!.priceLevels!!.size > 0) {
                    emvenueTpParkingDetails!!.priceLevels!!.size
                } else 0
            } else 0
        } else {
            return 0
        }
    }

    /**
     * Looks up the five row views once per inflated row so that each later bind reuses them.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val seatsNegQuatityCount: ImageView
        val seatsPosQuatityCount: ImageView
        val seatsQuatityCount: TextView
        val parkingName: TextView
        val parkingPrice: TextView

        init {
            seatsNegQuatityCount = itemView.findViewById(R.id.seats_neg_count)
            seatsPosQuatityCount = itemView.findViewById(R.id.seats_positive_count)
            seatsQuatityCount = itemView.findViewById(R.id.seats_count_txt)
            parkingName = itemView.findViewById(R.id.parking_name)
            parkingPrice = itemView.findViewById(R.id.parking_price)
        }
    }

    /**
     * onItemClick gets the adapter position and that row's new total, not a difference. showDialog
     * is called when a plus tap is blocked by another raised row.
     */
    interface onQuantityChangeListner {
        fun onItemClick(positionText: Int, quantity: Int)
        fun showDialog()
    }
}

/*
 * Shows each price level of the parking details as a row with its name and a dollar price, and
 * reports taps back through OnSelectedParkingItemListener with the row position. RecyclerView
 * sizes the list with getItemCount from priceLevels, inflates a row in onCreateViewHolder, then
 * fills it and attaches the click handler in onBindViewHolder. The caller decides what a tapped
 * position means.
 */
package com.alnovex.venuewallet.tickets.paciolan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpFindTickets

class EmvenueTpParkingViewSeatsAdapter(
    var context: Context,
    var emvenueTpParkingDetails: EmvenueTpFindTickets?,
    var parkingItemListner: OnSelectedParkingItemListener, private val parkingQuantity: Int
) : RecyclerView.Adapter<EmvenueTpParkingViewSeatsAdapter.MyViewHolder>() {

    /**
     * [onCreateViewHolder] this method for adapater creating
     * Inflate the layout, initialize the View-holder
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.emvenue_tp_parking_selectseats_adapter, viewGroup, false)
        return MyViewHolder(view)
    }

    /**
     * [onBindViewHolder] here assign values  to view
     */
    override fun onBindViewHolder(myViewHolder: MyViewHolder, pos: Int) {
        myViewHolder.parkingName.text = emvenueTpParkingDetails!!.priceLevels!![pos].priceLevelName
        // Each pass of the loop overwrites the price text, so a level with price types priced 10
        // and 15 ends up showing the 15, the last one. The price is turned to text with plain
        // toString and no fixed decimals.
        val tp = emvenueTpParkingDetails!!.priceLevels!![pos].priceTypes!!.size

        for (i in 0 until tp) {
            myViewHolder.parkingPrice.text = "$" + emvenueTpParkingDetails!!.priceLevels!![pos].priceTypes!![i].price.toString()

        }

        // The listener gets the position captured at bind time, which is an index into
        // priceLevels.
        myViewHolder.selectedeventLyt.setOnClickListener {
            parkingItemListner.onItemClick(pos)
        }

    }

    /**
     * For [MyViewHolder] Setup Of The View
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parkingName: TextView = itemView.findViewById(R.id.parking_name)
        var parkingPrice: TextView = itemView.findViewById(R.id.parking_price)
        var selectedeventLyt:RelativeLayout = itemView.findViewById(R.id.event_lyt)

    }

    override fun getItemCount(): Int {
        // Zero when the details are null or the level list is empty; otherwise one row per price
        // level.
        return if (emvenueTpParkingDetails != null && emvenueTpParkingDetails!!.priceLevels!!.size > 0){
            emvenueTpParkingDetails!!.priceLevels!!.size
        } else{
            0
        }
    }




    /**
     * [OnSelectedParkingItemListener] this interface for Parking item click
     */
    interface OnSelectedParkingItemListener {
        fun onItemClick(positionText: Int)
    }


}

/*
 * Lists seat sections, each with its availability, a label made of price level and section name,
 * and a price or price range. Tapping a section turns it into a list of seat selections for the
 * listener. onBindViewHolder both fills the row and sets the click handler. The handler builds one
 * EmvenueTPSelectedSeats per unit of quantity and passes that list with the position and a flag
 * telling whether the section has several price types. Minimum and maximum prices come from
 * EmvenueTpUtility.
 */
package com.alnovex.venuewallet.tickets.paciolan.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTPSelectedSeats
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpPriceTypes
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpSections
import com.alnovex.venuewallet.tickets.paciolan.utils.EmvenueTpUtility

import java.util.ArrayList

class EmvenueTpSelectSeatsListAdapter(
    var context: Context, var seatSelectedItemListener: onSeatSelectedItemListener,
    private val emvenueTpSections: ArrayList<EmvenueTpSections>?,
    private val priceTypes: ArrayList<EmvenueTpPriceTypes>, private val quantity: Int
) : RecyclerView.Adapter<EmvenueTpSelectSeatsListAdapter.MyViewHolder>() {
    /**
     * [onCreateViewHolder] this method for adapater creating
     * Inflate the layout, initialize the View-holder
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.emvenue_tp_select_seats_adapter, viewGroup, false)
        return MyViewHolder(view)
    }

    /**
     * [onBindViewHolder] here assign values to view
     */
    override fun onBindViewHolder(myViewHolder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {

        myViewHolder.seatSelectionLyt.setOnClickListener {
            val emvenueTpSelectedSeat = ArrayList<EmvenueTPSelectedSeats>()
            // Builds quantity identical entries; with quantity 3 the list holds three seats
            // carrying the same level, price type and section.
            for (i in 0 until quantity) {


                val emvenueSelectedSeats = EmvenueTPSelectedSeats()
                emvenueSelectedSeats.priceLevel = emvenueTpSections!![position].priceLevel
                // The loop keeps only the last price type's code, so a section with codes A then B
                // yields B.
                for (k in emvenueTpSections[position].priceTypes!!.indices) {
                    emvenueSelectedSeats.priceType =
                        emvenueTpSections[position].priceTypes!![k].code
                }
                emvenueSelectedSeats.section = emvenueTpSections[position].code
                // Row and seat hold the literal string "null" rather than a null reference.
                emvenueSelectedSeats.row = "null"
                emvenueSelectedSeats.seat = "null"
                emvenueTpSelectedSeat.add(emvenueSelectedSeats)
            }

            // The flag is true only when the section has more than one price type; the same test
            // later chooses between a price range and a single price for the row text.
            if (emvenueTpSections!![position].priceTypes!!.size > 1) {
                seatSelectedItemListener.onDetailClick(position, true, emvenueTpSelectedSeat)
            } else {
                seatSelectedItemListener.onDetailClick(position, false, emvenueTpSelectedSeat)
            }
        }

        if (emvenueTpSections != null) {
            myViewHolder.availabileTxt.text =
                context.resources.getString(R.string.emvenue_tp_availability).toString() + " " + emvenueTpSections!![position].availability.toString()
            myViewHolder.selectSeatsSection.text =
                emvenueTpSections!![position].priceLevelName.toString() + " " + emvenueTpSections!![position].sectionName
            // With several price types the text is a range, e.g. min 12.5 and max 40 give
            // "$12.50-$40.00". If the utility throws, the exception is only printed and the text
            // keeps whatever the recycled row showed before.
            if (emvenueTpSections!![position].priceTypes!!.size > 1){
                try {
                    myViewHolder.emvenueFindticketsPricetext.text = "$" + String.format("%.2f", EmvenueTpUtility.getMinPrice( emvenueTpSections!![position].priceTypes!!)) + "-$" + String.format("%.2f", EmvenueTpUtility.getMaxPrice(emvenueTpSections!![position].priceTypes!!))
                }catch (e: Exception){
                    e.printStackTrace()
                }

            } else{
                // A single price type is shown on its own with two decimals, e.g. 25 becomes
                // "$25.00".
                myViewHolder.emvenueFindticketsPricetext.text = "$" + String.format("%.2f", emvenueTpSections!![position].priceTypes!![0].price)
            }
        }
    }

    /**
     * [getItemCount] here return the list size
     */
    override fun getItemCount(): Int {
        return emvenueTpSections!!.size
    }

    /**
     * [MyViewHolder] For viewholder setup Of The View
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val seatSelectionLyt: RelativeLayout = itemView.findViewById(R.id.seatslection_lyt)
        val availabileTxt: TextView = itemView.findViewById(R.id.availabile_txt)
        val selectSeatsSection: TextView = itemView.findViewById(R.id.seats_section)
        val emvenueFindticketsPricetext: TextView = itemView.findViewById(R.id.emvenue_findtickets_pricetext)
    }

    /**
    [onSeatSelectedItemListener] this is the interface for click passing the position, price flag and selected seats
     */
    interface onSeatSelectedItemListener {
        /**
         * positionText indexes the section list; this adapter always passes a non-null priceFlag.
         */
        fun onDetailClick(positionText: Int, priceFlag: Boolean?, tpSelectedSeats: ArrayList<EmvenueTPSelectedSeats>)
    }
}

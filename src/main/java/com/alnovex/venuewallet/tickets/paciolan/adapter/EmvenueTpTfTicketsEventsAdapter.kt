/*
 * Shows one row per transfer in a RecyclerView: the other party's email, the formatted transfer
 * date, the status, and a nested vertical list filled by an EmvenueTpEventsAdapter built from the
 * whole list plus the row's position. Binding stores the row's nested RecyclerView in the shared
 * field emvenueTpEventRecycler, and callMyTransferEventsList then reads it, so that field must be
 * set first. Taps on the seat layout go to the listener with the holder's adapter position.
 */
package com.alnovex.venuewallet.tickets.paciolan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfers
import com.alnovex.venuewallet.tickets.paciolan.utils.EmvenueTpUtility

class EmvenueTpTfTicketsEventsAdapter(var context: Context, var listner: OnSelectedItemListener,
                                      var emvenueTpmyTransfersList: ArrayList<EmvenueTpMyTransfers>) : RecyclerView.Adapter<EmvenueTpTfTicketsEventsAdapter.MyViewHolder>() {
    /**
     * Shared by all holders: each holder's init writes it, and each bind overwrites it with the
     * row being bound.
     */
    var emvenueTpEventRecycler: RecyclerView? = null
    var emvenueTpEventsAdapter: EmvenueTpEventsAdapter? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.emvenue_tp_transferticketsevents_adapter, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Email shown is transferTo when it is non-null and non-empty, otherwise transferFrom; for
        // example, a transferTo of "" shows transferFrom.
        if (emvenueTpmyTransfersList[position].transferTo != null) {
            if (emvenueTpmyTransfersList[position].transferTo!!.isNotEmpty())
                holder.emvenueTpTransfertoEmail.text = emvenueTpmyTransfersList[position].transferTo
            else
                holder.emvenueTpTransfertoEmail.text = emvenueTpmyTransfersList[position].transferFrom
        }else{
            holder.emvenueTpTransfertoEmail.text = emvenueTpmyTransfersList[position].transferFrom
        }
        holder.emvenueTpTransferDate.text = EmvenueTpUtility.getDateTime(emvenueTpmyTransfersList[position].transferDate)
        holder.emvenueTpStatus.text = emvenueTpmyTransfersList[position].transferStatus
        // Only a null transferTo switches the label to the "from" string; otherwise the holder
        // restores its inflated label, since a reused holder may still show "from".
        if (emvenueTpmyTransfersList[position].transferTo == null){
            holder.emvenueTpTransfertoFrom.text = context.resources.getString(R.string.emvenue_tp_transferfrom)
        } else {
            holder.resetTransferLabel()
        }
        // Use the nested list of the row being bound
        emvenueTpEventRecycler = holder.itemView.findViewById(R.id.emvenue_tp_event_recycler)
        callMyTransferEventsList(position)
    }

    override fun getItemCount(): Int {
        return emvenueTpmyTransfersList.size
    }


    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var transferSeatDisplay: LinearLayout = itemView.findViewById(R.id.transfer_parking_ticket_lyt)
        var emvenueTpTransferDate: TextView = itemView.findViewById(R.id.emvenue_lp_transfer_date)
        var emvenueTpTransfertoEmail: TextView = itemView.findViewById(R.id.emvenue_lp_transfertoemail)
        var emvenueTpTransfertoFrom: TextView = itemView.findViewById(R.id.emvenue_lp_transferto)
        /**
         * Captured in the constructor, before any bind changes the label.
         */
        private val inflatedTransferLabel: CharSequence = emvenueTpTransfertoFrom.text
        fun resetTransferLabel() { emvenueTpTransfertoFrom.text = inflatedTransferLabel }
        var emvenueTpStatus: TextView = itemView.findViewById(R.id.emvenue_lp_status)
        lateinit var mainCell: RelativeLayout


        init {
            emvenueTpEventRecycler = itemView.findViewById(R.id.emvenue_tp_event_recycler)
            mainCell = itemView.findViewById(R.id.main_cell)
            // The layout manager is set once per holder, so each bind only swaps the nested
            // adapter.
            emvenueTpEventRecycler!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            transferSeatDisplay.setOnClickListener {
                // RecyclerView returns NO_POSITION (-1) here when the holder is no longer tied to
                // a row.
                listner.onItemClick(getAdapterPosition()) }
        }
    }


    /**
     * Builds a new nested adapter on every bind; the !! throws if the shared recycler field is
     * still null.
     */
    fun callMyTransferEventsList(pos: Int) {
        emvenueTpEventsAdapter = EmvenueTpEventsAdapter(context, emvenueTpmyTransfersList, pos,listner)
        emvenueTpEventRecycler!!.adapter = emvenueTpEventsAdapter
    }

    interface OnSelectedItemListener {
        fun onItemClick(positionText: Int)
    }
}

/*
 * Shows, in a RecyclerView, the transfers held by one entry of emvenueTpmyTransfersList, picked by
 * itemposition. Each row shows the transfer's itemName and its itemDate formatted by
 * EmvenueTpUtility.getDateTime. Tapping a row calls the listener with itemposition, not the row's
 * own index.
 */
package com.alnovex.venuewallet.tickets.paciolan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfers
import com.alnovex.venuewallet.tickets.paciolan.utils.EmvenueTpUtility

import java.util.ArrayList

class EmvenueTpEventsAdapter(var context: Context,var emvenueTpmyTransfersList :ArrayList<EmvenueTpMyTransfers>, var itemposition:Int,var listner:EmvenueTpTfTicketsEventsAdapter.OnSelectedItemListener):RecyclerView.Adapter<EmvenueTpEventsAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.emvenue_tp_transfers_events_item, parent, false)
        return MyViewHolder(v)
    }

   inner class MyViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {

        var emvenueTpGamenameTxt: TextView
        var emvenueTpGametimeTxt: TextView

        init{
            emvenueTpGamenameTxt = itemView.findViewById(R.id.emvenue_tp_gamename_txt) as TextView
            emvenueTpGametimeTxt = itemView.findViewById(R.id.emvenue_lp_gametime_txt) as TextView
            // The listener is attached once, when the holder is created, and recycled holders keep
            // it, so every row reports the same itemposition.
            itemView.setOnClickListener {
                listner.onItemClick(itemposition)
            }
        }

    }


    override fun onBindViewHolder(holder: EmvenueTpEventsAdapter.MyViewHolder, position: Int) {
        // itemposition picks the entry and position picks the transfer within it: itemposition 2
        // with position 0 binds the first transfer of the third entry.
        holder.emvenueTpGamenameTxt.text =emvenueTpmyTransfersList[itemposition].transfers!![position].itemName
        holder.emvenueTpGametimeTxt.text =EmvenueTpUtility.getDateTime(emvenueTpmyTransfersList[itemposition].transfers!![position].itemDate)
    }

    override fun getItemCount(): Int {
      // The row count is the chosen entry's transfers size, and transfers must be non-null here.
      return  emvenueTpmyTransfersList[itemposition].transfers!!.size
    }


}

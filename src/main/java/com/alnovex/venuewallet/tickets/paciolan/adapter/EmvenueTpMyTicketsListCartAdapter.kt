/*
 * Lists the user's ticket groups as cards. Each card shows a singular or plural ticket count, the
 * event name, a date line ending in the venue name and the event image. Binding reads everything
 * from the list at the row's position. A card click passes the row's current adapter position to
 * the listener.
 */
package com.alnovex.venuewallet.tickets.paciolan.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTickets
import com.alnovex.venuewallet.tickets.paciolan.utils.EmvenueTpUtility
import com.venuetize.utils.network.images.ImageLoader
import java.util.ArrayList

class EmvenueTpMyTicketsListCartAdapter(var context: Context, var listner: OnSelectedItemListener, private val emvenueTpmyTicketsLists: ArrayList<EmvenueTpMyTickets>?) : RecyclerView.Adapter<EmvenueTpMyTicketsListCartAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.emvenue_tp_tickets_listcart_recyclerview, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (emvenueTpmyTicketsLists != null && emvenueTpmyTicketsLists.size > 0) {
            val count: Int = (emvenueTpmyTicketsLists[position].itemsCount.toString() + "").toInt()
            // The count picks the label: 1 or less uses emvenue_tp_ticket_count, and 2 or more
            // uses emvenue_tp_ticket_counts, so 3 shows as "3 " plus the plural string.
            holder.myTicketCount.text = count.toString() + " " + if (count > 1) context.resources.getString(R.string.emvenue_tp_ticket_counts) else context.resources.getString(R.string.emvenue_tp_ticket_count)
            holder.eventName.text = emvenueTpmyTicketsLists[position].itemName
            if (emvenueTpmyTicketsLists[position].itemDateTime != null) {
                // A colon is taken to mean a time is present, so the value goes to getDateTime.
                // Without one only the date is formatted, and the time_tbd string is added before
                // the venue name.
                if (emvenueTpmyTicketsLists[position].itemDateTime!!.contains(":")) {
                    holder.dateTime.text = EmvenueTpUtility.getDateTime(emvenueTpmyTicketsLists[position].itemDateTime) + " - " + emvenueTpmyTicketsLists[position].venueName
                } else {
                    holder.dateTime.text = EmvenueTpUtility.getDate(emvenueTpmyTicketsLists[position].itemDateTime) + " " + context.resources.getString(R.string.emvenue_tp_time_tbd) + " - " + emvenueTpmyTicketsLists[position].venueName
                }
            }
            // An image is requested only when itemImage is non-null.
            if (emvenueTpmyTicketsLists[position].itemImage != null) {
                ImageLoader.load(emvenueTpmyTicketsLists[position].itemImage).into(holder.eventImage)
            }
        }
    }

    override fun getItemCount(): Int {
        // The list must be non-null here, since its size is read with a non-null assertion; an
        // empty list gives zero rows.
        return emvenueTpmyTicketsLists!!.size
    }


    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val myTicketCount: TextView = itemView.findViewById(R.id.emvenue_tp_ticket_count)
        val dateTime: TextView = itemView.findViewById(R.id.emvenue_tp_image_list_date_time)
        val eventName: TextView = itemView.findViewById(R.id.emvenue_tp_event_name)
        val eventImage: ImageView = itemView.findViewById(R.id.emvenue_tp_event_image_view)
        private val ticketListCardView: CardView = itemView.findViewById(R.id.ticket_list_card_view)

        init {
            // adapterPosition is read at click time, so it matches the row's current place.
            // RecyclerView reports NO_POSITION (-1) for a holder no longer bound to the adapter.
            ticketListCardView.setOnClickListener { listner.ondetailClick(adapterPosition) }
        }
    }

    interface OnSelectedItemListener {
        fun ondetailClick(positionText: Int)
    }
}

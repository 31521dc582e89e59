/*
 * Shows ticket events in a RecyclerView, one card per EmvenueTpBuyTickets entry with its image,
 * its name and a date-and-venue line. Each holder sets its click listener once, when it is
 * created. A tap is passed on 100 ms later through OnSelectedItemListener, with the row's current
 * adapter position and its image view. That image view carries a per-position transition name set
 * during binding. A null list gives zero rows.
 */
package com.alnovex.venuewallet.tickets.paciolan.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpBuyTickets
import com.alnovex.venuewallet.tickets.paciolan.utils.EmvenueTpUtility
import com.venuetize.utils.network.images.ImageLoader
import com.venuetize.utils.network.images.ImageLoaderCallback

import java.util.ArrayList

class EmvenueTpBuyTicketsEventsListAdapter(var context: Context, var listner: OnSelectedItemListener, private val emvenueTpBuyTickets:
                                            ArrayList<EmvenueTpBuyTickets>?) : RecyclerView.Adapter<EmvenueTpBuyTicketsEventsListAdapter.MyViewHolder>() {
    var view: View? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): MyViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.emvenue_tp_buytickets_eventslist_adapter, viewGroup, false)
        return MyViewHolder(view!!)
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val eventImage: ImageView = itemView.findViewById<View>(R.id.emvenue_tp_event_image_view) as ImageView
        val dateTime: TextView = itemView.findViewById<View>(R.id.emvenue_tp_date_time) as TextView
        val eventName: TextView = itemView.findViewById<View>(R.id.emvenue_tp_event_name) as TextView
        private val eventsListCardView: CardView = itemView.findViewById<View>(R.id.events_list_card_view) as CardView

        /**
         * The listener is attached once per holder, not per bind, so it reads adapterPosition when
         * the posted block runs rather than capturing a bound index.
         */
        init {
            eventsListCardView.setOnClickListener {
                Handler().postDelayed({
                    listner.onDetailClick(adapterPosition, eventImage)
                }, 100)

            }
        }
    }

    override fun onBindViewHolder(myViewHolder: MyViewHolder, i: Int) {
        // Each row gets its own transition name so that a shared-element transition can match the
        // right image; position 3 gets "transition3".
        myViewHolder.eventImage.transitionName = "transition$i"
        if (emvenueTpBuyTickets != null && emvenueTpBuyTickets.size > 0) {
            if (emvenueTpBuyTickets[i].eventName != null) {
                val eventName = emvenueTpBuyTickets[i].eventName

                // An empty name leaves the text view untouched, so a recycled holder keeps
                // whatever name it showed before.
                if (eventName!!.isNotEmpty()) {
                    myViewHolder.eventName.text = emvenueTpBuyTickets[i].eventName
                }
            }
            val eventImage = emvenueTpBuyTickets[i].eventImage

            // An empty string skips loading altogether, while a null image fails this equality
            // check and reaches the next branch, where it gets the default drawable.
            if (!eventImage.equals("", ignoreCase = true)) {
                if (eventImage.isNullOrEmpty() || emvenueTpBuyTickets[i].eventImage == null) {
                    ImageLoader.load(R.drawable.emvenue_tp_default_img).into(myViewHolder.eventImage)
                } else {
                    ImageLoader.load(emvenueTpBuyTickets[i].eventImage).into(myViewHolder.eventImage, object : ImageLoaderCallback {
                        override fun onSuccess() {
                            ImageLoader.load(emvenueTpBuyTickets[i].eventImage).into(myViewHolder.eventImage)
                        }

                        // If the URL cannot be loaded, the default drawable is shown in its place.
                        override fun onError(e: Exception) {
                            ImageLoader.load(R.drawable.emvenue_tp_default_img).into(myViewHolder.eventImage)
                        }
                    })

                }
            }
            // The line is set only when both date and venue are present, and reads as the
            // formatted date, then " - ", then the venue name.
            if (emvenueTpBuyTickets[i].eventDate != null && emvenueTpBuyTickets[i].venueName != null)
                myViewHolder.dateTime.text =
                        EmvenueTpUtility.getDateTime(emvenueTpBuyTickets[i].eventDate!!) + " - " + emvenueTpBuyTickets[i].venueName
        }
    }

    override fun getItemCount(): Int {
        // Returns 0 for a null list, which matches the null guard in onBindViewHolder.
        return if (emvenueTpBuyTickets != null) {
            emvenueTpBuyTickets.size
        } else {
            0
        }
    }

    /**
     * Receives the tapped row's position and its image view for the transition.
     */
    interface OnSelectedItemListener {
        fun onDetailClick(positionText: Int, view: View)
    }
}

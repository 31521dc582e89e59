/*
 * Shows the tickets of one selected ticket group as cards in a RecyclerView, one card per item in
 * that group. The outer list holds groups, `clickedPosition` picks the group, and each adapter
 * position indexes that group's items. `getItemCount` stores the item count in `listLength`, and
 * `onCreateViewHolder` reads it to lay out a lone card differently. Each bind reports its position
 * to the listener, then fills the card with a generated QR image, the group's name, date and logo,
 * and the item's seat and promo details.
 */
package com.alnovex.venuewallet.tickets.paciolan.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpItems
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTickets
import com.alnovex.venuewallet.tickets.paciolan.utils.EmvenueTpUtility
import com.venuetize.utils.network.images.ImageLoader

/**
 * Holds the ticket groups and the index of the group on show, and reports binds and info taps to
 * the listener.
 */
class EmvenueTpMyTicketsRecyclerViewAdapter(
    var emvenueTpMyTicketsLists: ArrayList<EmvenueTpMyTickets>?,
    var clickedPosition: Int,
    private val context: Context,
    var onBottomReachedListener: OnBottomReachedListener
) : RecyclerView.Adapter<EmvenueTpMyTicketsRecyclerViewAdapter.MyView>() {
    /**
     * Written by `getItemCount`, so it reflects the last count RecyclerView asked for before views
     * are created.
     */
    var listLength: Int = 0

    /**
     * Callbacks for the host: bound positions and taps on a card's details area.
     */
    interface OnBottomReachedListener {
        fun onBottomReached(position: Int)
        fun onInfoClick(positionText: String)
    }

    inner class MyView(view: View) : RecyclerView.ViewHolder(view) {
        var textView: TextView = view.findViewById(R.id.name_txt)
        var cardNumberText: TextView = view.findViewById(R.id.cardnumber_txt)
        var qrCodeImage: ImageView = view.findViewById(R.id.qrcode_image)
        var appLogo: ImageView = view.findViewById(R.id.logo_image)
        var secText: TextView = view.findViewById(R.id.sec_txt)
        var secNum: TextView = view.findViewById(R.id.sec_num)
        var rowText: TextView = view.findViewById(R.id.row_txt)
        var rowNum: TextView = view.findViewById(R.id.row_num)
        var seatText: TextView = view.findViewById(R.id.seat_txt)
        var seatNum: TextView = view.findViewById(R.id.seat_num)
        var nameText: TextView = view.findViewById(R.id.name_txt)
        var timeText: TextView = view.findViewById(R.id.time_txt)
        var ticketCountText: TextView = view.findViewById(R.id.ticketcount_txt)
        var showLetterText: TextView = view.findViewById(R.id.showletter_txt)
        var cardDescriptionText: TextView = view.findViewById(R.id.carddescription_txt)
        var detailsLayout: LinearLayout = view.findViewById(R.id.details_layout)
        var sponsorImageView: ImageView = view.findViewById(R.id.ticket_sponsor_imageview)

        init {
            detailsLayout.setOnClickListener {
                // Every card sends the same literal, whatever its position.
                onBottomReachedListener.onInfoClick("1Ticket")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyView {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.emvenue_tp_mytickets_scan_adaptor_items, parent, false)
        // With exactly one ticket, the card gets fixed margins in pixels (20 left, 2 top, 100
        // right, 10 bottom) in place of the layout's own.
        if (listLength == 1) {
            val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(20, 2, 100, 10)
            view.findViewById<LinearLayout>(R.id.parent_layout).layoutParams = layoutParams
        }
        return MyView(view)
    }

    override fun onBindViewHolder(holder: MyView, position: Int) {
        // Called on every bind, not only the last position, so the listener must compare the
        // position itself.
        onBottomReachedListener.onBottomReached(position)
        if (emvenueTpMyTicketsLists != null && (emvenueTpMyTicketsLists?.size ?: 0) > 0) {
            // The group comes from `clickedPosition`, and the item within it comes from the
            // adapter position.
            val currentAvatar: EmvenueTpMyTickets = emvenueTpMyTicketsLists!![clickedPosition]!!
            val items: EmvenueTpItems = currentAvatar.items!![position]!!

            // Encodes the item's barcode string as a 200 by 200 QR bitmap, and the raw barcode is
            // also shown as text below.
            holder.qrCodeImage.setImageBitmap(
                EmvenueTpUtility.generateBarCodeImage(
                    context, items.barcode, 200, 200, "QR"
                )
            )
            holder.cardNumberText.text = items.barcode
            holder.nameText.text = currentAvatar.itemName

            // A colon is taken to mean the value carries a time; otherwise only the date is shown,
            // followed by the to-be-determined text.
            currentAvatar.itemDateTime?.let { itemDateTime ->
                if (itemDateTime.contains(":")) {
                    holder.timeText.text = EmvenueTpUtility.getDateTime(currentAvatar.itemDateTime!!)
                } else {
                    holder.timeText.text =
                        "${EmvenueTpUtility.getDate(currentAvatar.itemDateTime!!)} ${context.resources.getString(R.string.emvenue_tp_time_tbd)}"
                }
            }

            // Show the part after ':' when there is one, otherwise the whole section
            items.section?.let { section ->
                Log.d("Array1", "Array1::" + section.split(":".toRegex()).toTypedArray()[0])
                Log.d("Array2", "Array2::" + section.split(":".toRegex()).toTypedArray().getOrNull(1))

                // For example, "A:101" shows "101" and "101" shows "101"; with more than one
                // colon, only the second piece is used.
                if (section.split(":".toRegex()).toTypedArray().getOrNull(1) != null) {
                    holder.secNum.text = section.split(":".toRegex()).toTypedArray()[1]
                } else {
                    holder.secNum.text = section
                }
            }
            holder.rowNum.text = items.row
            holder.seatNum.text = items.seat
            // A count above 1 takes the plural string; 1 and 0 both take the singular one.
            if (currentAvatar.itemsCount > 1) {
                holder.ticketCountText.text =
                    "${currentAvatar.itemsCount} ${context.resources.getString(R.string.emvenue_tp_ticket_counts)}"
            } else {
                holder.ticketCountText.text =
                    "${currentAvatar.itemsCount} ${context.resources.getString(R.string.emvenue_tp_ticket_count)}"
            }

            // The sponsor image is shown only when the item's flag is set.
            if (!items.isCadillacGrille) {
                holder.sponsorImageView.visibility = View.GONE
            } else {
                holder.sponsorImageView.visibility = View.VISIBLE
            }
            holder.showLetterText.text = items.memberType

            // An empty or null promo leaves the description text as it was.
            if (!items.promoText.isNullOrEmpty()) {
                holder.cardDescriptionText.text = items.promoText
            }

            // The logo is loaded only when the group has an image.
            if (currentAvatar.itemImage != null)
                ImageLoader.load(currentAvatar.itemImage)
                    .into(holder.appLogo)
        }
    }

    override fun getItemCount(): Int {
        // The count is the number of items in the selected group, and it is kept for
        // `onCreateViewHolder`.
        listLength = emvenueTpMyTicketsLists?.get(clickedPosition)?.items!!.size
        return listLength
    }
}

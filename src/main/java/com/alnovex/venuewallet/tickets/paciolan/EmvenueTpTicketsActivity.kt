/*
 * Shows the signed-in patron's tickets and lets them switch between three views in one screen: an
 * event list, a horizontal strip of scan cards for one event, and the list of their transfers.
 * Every onResume asks the shared master object to reload the tickets, and showTickets then reads
 * the result back from master.ticketsList. Taps come back through the three adapter listener
 * interfaces this activity implements. The back handler first returns to the event list from
 * either of the other views, and only then closes the screen. The transfers list is kept in a
 * field so that a tap on one of its rows can pass it on.
 */
package com.alnovex.venuewallet.tickets.paciolan

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.adapter.EmvenueTpMyTicketsListCartAdapter
import com.alnovex.venuewallet.tickets.paciolan.adapter.EmvenueTpMyTicketsRecyclerViewAdapter
import com.alnovex.venuewallet.tickets.paciolan.adapter.EmvenueTpTfTicketsEventsAdapter
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfers
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfersList
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpmyTicketsList
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpMyTransferCallApiNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpMyTransfersListNotifier
import com.alnovex.venuewallet.tickets.paciolan.utils.EmvenueTpAPIService

/**
 * My tickets: the signed-in patron's events, each opening the scan cards (QR codes) of its tickets. Transfer
 * tickets opens EmvenueTpAddToCartActivity with the tickets; My transfers lists the patron's transfers, each
 * opening EmvenueTpTransferActivity.
 */
class EmvenueTpTicketsActivity : AppCompatActivity(), EmvenueTpMyTicketsListCartAdapter.OnSelectedItemListener,
    EmvenueTpMyTicketsRecyclerViewAdapter.OnBottomReachedListener, EmvenueTpTfTicketsEventsAdapter.OnSelectedItemListener {

    /**
     * A getter, so getInstance runs on every use and the `!!` is checked each time.
     */
    private val master get() = EmvenueExternalTicketMaster.getInstance(this)!!
    private lateinit var list: RecyclerView
    private lateinit var scan: RecyclerView
    private lateinit var progress: View
    private lateinit var empty: View
    /**
     * Filled only by showTransfers' success and read by onItemClick. A null answer becomes an
     * empty list, so after a success this is never null.
     */
    private var transfers: ArrayList<EmvenueTpMyTransfers>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paciolan_activity_tickets)
        list = findViewById(R.id.paciolan_tickets_list)
        scan = findViewById(R.id.paciolan_tickets_scan)
        progress = findViewById(R.id.paciolan_tickets_progress)
        empty = findViewById(R.id.paciolan_tickets_empty)
        list.layoutManager = LinearLayoutManager(this)
        // Scan cards scroll sideways, one card after another.
        scan.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<View>(R.id.paciolan_tickets_transfer).setOnClickListener {
            // Nothing opens until tickets have loaded, so a tap during loading or after a failed
            // load does nothing.
            val tickets = master.ticketsList?.myTickets ?: return@setOnClickListener
            startActivity(Intent(this, EmvenueTpAddToCartActivity::class.java).putExtra("tickets", Gson().toJson(tickets)))
        }
        findViewById<View>(R.id.paciolan_tickets_transfers).setOnClickListener { showTransfers() }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A tap on a scan card or on the transfers list goes back to the event list; a tap
                // on the event list itself closes the screen.
                if (scan.visibility == View.VISIBLE || list.adapter is EmvenueTpTfTicketsEventsAdapter) showTickets() else finish()
            }
        })
    }

    /** The tickets are loaded each time the screen shows: a transfer changes them. */
    override fun onResume() {
        super.onResume()
        // Set before the request, so master has this activity while the call is in flight.
        master.ticketsContext = this
        progress.visibility = View.VISIBLE
        master.callMyTicketsListAPI(object : EmvenueTpMyTransferCallApiNotifier {
            // res is ignored; showTickets reads the list from master instead.
            override fun emvenueMyTicketcallApiSuccess(res: EmvenueTpmyTicketsList?) = showTickets()

            override fun emvenueMyTicketcallApiFailure() {
                progress.visibility = View.GONE
                empty.visibility = View.VISIBLE
            }
        })
    }

    private fun showTickets() {
        val tickets = master.ticketsList?.myTickets
        progress.visibility = View.GONE
        scan.visibility = View.GONE
        list.visibility = View.VISIBLE
        // The activity is passed both as the context and as the row listener, so a row tap comes
        // back as ondetailClick.
        list.adapter = EmvenueTpMyTicketsListCartAdapter(this, this, tickets)
        // A null list and an empty list both show the empty view.
        empty.visibility = if (tickets.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /** An event's tickets, as scan cards. */
    override fun ondetailClick(positionText: Int) {
        // The adapter gets the whole ticket list along with the tapped event's index, and works
        // out that event's cards from them. The `!!` relies on a list having been shown before any
        // row could be tapped.
        scan.adapter = EmvenueTpMyTicketsRecyclerViewAdapter(master.ticketsList!!.myTickets, positionText, this, this)
        list.visibility = View.GONE
        scan.visibility = View.VISIBLE
    }

    /**
     * The listener interface requires this callback; reaching the end of the cards does nothing
     * here.
     */
    override fun onBottomReached(position: Int) {}

    /**
     * The listener interface requires this callback; it has no action.
     */
    override fun onInfoClick(positionText: String) {}

    private fun showTransfers() {
        progress.visibility = View.VISIBLE
        // The request is made for the patron id held by master.
        EmvenueTpAPIService(this).getMyTransfersList(master.getMyPatronId(), object : EmvenueTpMyTransfersListNotifier {
            override fun onResponseSuccess(res: EmvenueTpMyTransfersList?, traceIdMessage: String) {
                transfers = res?.myTransfers ?: ArrayList()
                progress.visibility = View.GONE
                scan.visibility = View.GONE
                list.visibility = View.VISIBLE
                // Replacing the adapter is what the back handler checks for, so back from here
                // returns to the tickets.
                list.adapter = EmvenueTpTfTicketsEventsAdapter(this@EmvenueTpTicketsActivity, this@EmvenueTpTicketsActivity, transfers!!)
                empty.visibility = View.GONE
            }

            override fun onResponseFailure(traceIdMessage: String) {
                progress.visibility = View.GONE
                // The error text gets the request's trace id appended to it.
                EmvenueExternalTicketMaster.createDialog(this@EmvenueTpTicketsActivity, getString(R.string.paciolan_error_title), getString(R.string.ticket_cart_error) + traceIdMessage, true)
            }
        })
    }

    /** A transfer, sent or received, in its own screen. */
    override fun onItemClick(positionText: Int) {
        // The whole transfer list goes along as JSON with the tapped index, so the next screen can
        // rebuild its adapter. The id is sent as a string; for example, position 2 sends
        // transfers[2].transferId.
        startActivity(Intent(this, EmvenueTpTransferActivity::class.java)
            .putExtra("tickets_details", Gson().toJson(transfers))
            .putExtra("clicked_position", positionText)
            .putExtra("transferId", transfers!![positionText].transferId.toString()))
    }
}

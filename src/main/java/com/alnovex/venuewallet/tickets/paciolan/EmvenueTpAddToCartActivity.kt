/*
 * Selection state lives on the ticket items, which the expandable adapter changes directly, so the
 * activity's item-click callback does nothing. send then collects the selected items from the same
 * list it gave the adapter. After a successful transfer, the ticket list reload and closing the
 * screen happen in the separate notifier. The progress view stays visible until then.
 */
package com.alnovex.venuewallet.tickets.paciolan

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.adapter.EmvenueTpCartExpandableAdapter
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpInitiateTransfer
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTickets
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueOnSelectedItemListener
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpInitiateTransferNotifier
import com.alnovex.venuewallet.tickets.paciolan.utils.EmvenueTpAPIService
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends tickets: the patron's tickets ("tickets", a JSON list) by event, their transferable seats to choose,
 * and the recipient's e-mail. The transfer is initiated, then the tickets are loaded again
 * (EmvenueTpAddToCartTransferNotifier) and the screen closes.
 */
class EmvenueTpAddToCartActivity : AppCompatActivity(), EmvenueOnSelectedItemListener {

    /**
     * Public so code outside this class, such as the transfer notifier, can reach the progress
     * view.
     */
    var transferProgress: View? = null
    private var tickets: ArrayList<EmvenueTpMyTickets>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paciolan_activity_add_to_cart)
        transferProgress = findViewById(R.id.paciolan_add_to_cart_progress)
        // A missing "tickets" extra gives null, which Gson returns for null input, and the screen
        // then shows no groups.
        tickets = Gson().fromJson(intent.getStringExtra("tickets"), EmvenueTpAddToCartTokenType().type)
        val seats = findViewById<ExpandableListView>(R.id.paciolan_add_to_cart_seats)
        // The adapter and the send step share this same tickets list, which is how selections made
        // in the list reach send.
        seats.setAdapter(EmvenueTpCartExpandableAdapter(this, this, seats, null, tickets, 0))
        // Every event group is expanded so all seats can be chosen without opening groups first.
        for (i in 0 until (tickets?.size ?: 0)) seats.expandGroup(i)
        findViewById<View>(R.id.paciolan_add_to_cart_send).setOnClickListener { send() }
    }

    /** The seats' choice is kept on the tickets' items themselves. */
    override fun onItemClick(positionText: String, checkArrayList: IntArray?, ticketsLists: ArrayList<EmvenueTpMyTickets>?) {}

    private fun send() {
        val email = findViewById<EditText>(R.id.paciolan_add_to_cart_email).text.toString().trim()
        // Items from every event are flattened, nulls dropped, and only selected ones kept. Two
        // events with three and two items, two of them selected, give two ticket ids.
        val ticketIds = tickets.orEmpty().flatMap { it.items.orEmpty() }.filter { it != null && it.isSelected }.map { it!!.ticketId }
        // Both an e-mail and at least one seat are required before any request is made.
        if (email.isEmpty() || ticketIds.isEmpty()) {
            EmvenueExternalTicketMaster.createDialog(this, getString(R.string.paciolan_error_title), getString(R.string.paciolan_transfer_choose), true)
            return
        }
        transferProgress!!.visibility = View.VISIBLE
        // Request body: {"email": email, "tickets": [ticketIds]}.
        val json = JSONObject().put("email", email).put("tickets", JSONArray(ticketIds))
        val master = EmvenueExternalTicketMaster.getInstance(this)!!
        EmvenueTpAPIService(this).initiateTransfer(json.toString(), master.getMyPatronId(), object : EmvenueTpInitiateTransferNotifier {
            override fun onTpInitiateTransferSuccess(res: EmvenueTpInitiateTransfer?, traceIdMessage: String) {
                // The progress view is not hidden here; the reload and its result are left to the
                // notifier.
                master.callMyTicketsListAPI(EmvenueTpAddToCartTransferNotifier(this@EmvenueTpAddToCartActivity))
            }

            override fun onTpInitiateTransferFailure(errorMessage: String?, traceIdMessage: String) {
                // On failure the progress view is hidden and the message and trace id are shown
                // joined together.
                transferProgress!!.visibility = View.GONE
                EmvenueExternalTicketMaster.createDialog(this@EmvenueTpAddToCartActivity, getString(R.string.paciolan_error_title), errorMessage + traceIdMessage, true)
            }
        })
    }

    companion object {
        /** The seats show their check boxes, to be chosen. */
        const val seatCheckFlag = true
    }
}

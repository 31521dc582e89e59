/*
 * Shows one ticket transfer and, while it is still pending, offers the single action that fits its
 * direction. The screen rebuilds the transfer list from the JSON extra and picks out the tapped
 * entry. The entry's direction (a transferTo means the patron sent it) and its status decide the
 * title and which button shows. A button tap posts an action and the patron id for the transfer id
 * extra, and a direction-specific notifier handles the answer.
 */
package com.alnovex.venuewallet.tickets.paciolan

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.adapter.EmvenueTpTransferExpandableAdapter
import com.alnovex.venuewallet.tickets.paciolan.fragments.EmvenueTpTransferEventsFragmentSelectedItemListener
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfers
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpProcessTransferNotifier
import com.alnovex.venuewallet.tickets.paciolan.utils.EmvenueTpAPIService
import org.json.JSONObject

/**
 * A transfer: of the transfers in "tickets_details" (a JSON list) the one at "clicked_position", its seats, and,
 * while it is pending, Accept for a transfer received (EmvenueTpTransferFirstNotifier) or Cancel transfer for one
 * sent (EmvenueTpTransferSecondNotifier): the transfer "transferId" is processed, and the tickets open again.
 */
class EmvenueTpTransferActivity : AppCompatActivity() {

    /**
     * Hidden by the layout until process shows it.
     */
    var emvenueTpProgressBar: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.paciolan_activity_transfer)
        emvenueTpProgressBar = findViewById(R.id.paciolan_transfer_progress)
        // A TypeToken is needed because Gson can't learn a generic list's element type from the
        // class alone.
        val transfers: ArrayList<EmvenueTpMyTransfers> =
            Gson().fromJson(intent.getStringExtra("tickets_details"), object : TypeToken<ArrayList<EmvenueTpMyTransfers>>() {}.type)
        // Defaults to the first transfer when the extra is missing.
        val position = intent.getIntExtra("clicked_position", 0)
        val transfer = transfers[position]
        // A non-null transferTo means the patron sent this transfer; otherwise it was received and
        // transferFrom names the sender.
        val sent = transfer.transferTo != null
        findViewById<TextView>(R.id.paciolan_transfer_title).text =
            if (sent) getString(R.string.paciolan_transfer_to) + " " + transfer.transferTo
            else getString(R.string.emvenue_tp_transferfrom) + " " + transfer.transferFrom
        findViewById<TextView>(R.id.paciolan_transfer_status).text = transfer.transferStatus
        val seats = findViewById<ExpandableListView>(R.id.paciolan_transfer_seats)
        // The adapter gets the whole list and the index, the same pair that
        // EmvenueTpTicketsActivity sent.
        seats.setAdapter(EmvenueTpTransferExpandableAdapter(EmvenueTpTransferEventsFragmentSelectedItemListener(), this, seats, null, transfers, position))
        // Group 0 is opened so the seats show without a tap.
        seats.expandGroup(0)
        // The status match ignores case, so "PENDING" and "pending" both count.
        val pending = transfer.transferStatus.equals(PENDING, ignoreCase = true)
        val accept = findViewById<Button>(R.id.paciolan_transfer_accept)
        val cancel = findViewById<Button>(R.id.paciolan_transfer_cancel)
        // For example, a pending sent transfer shows only Cancel, a pending received one shows
        // only Accept, and an "Accepted" one shows neither.
        accept.visibility = if (pending && !sent) View.VISIBLE else View.GONE
        cancel.visibility = if (pending && sent) View.VISIBLE else View.GONE
        accept.setOnClickListener { process("ACCEPT", EmvenueTpTransferFirstNotifier(this)) }
        cancel.setOnClickListener { process("CANCEL", EmvenueTpTransferSecondNotifier(this)) }
    }

    private fun process(action: String, notifier: EmvenueTpProcessTransferNotifier) {
        emvenueTpProgressBar!!.visibility = View.VISIBLE
        val patronId = EmvenueExternalTicketMaster.getInstance(this)!!.getMyPatronId()
        // The body looks like {"action":"ACCEPT","patronId":"<id>"}.
        val json = JSONObject().put("action", action).put("patronId", patronId)
        // The transfer id comes from the intent extra, not from the parsed transfer.
        EmvenueTpAPIService(this).processTransfer(json.toString(), intent.getStringExtra("transferId"), notifier)
    }

    companion object {
        private const val PENDING = "Pending"
    }
}

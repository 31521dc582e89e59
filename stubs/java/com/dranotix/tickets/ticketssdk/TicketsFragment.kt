/* Stand-in for the ticketing vendor's tickets screen (com.dranotix.tickets), outside code: the signed-in member's
 * tickets from the tickets service (the replacement server's TicketsService), each with its transfer, and sign-out. */
package com.dranotix.tickets.ticketssdk

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alnovex.initv2.core.SdkHttp
import com.dranotix.tickets.newarchitecture.assign.app.AssignActivity
import com.dranotix.tickets.newarchitecture.assign.app.AssignSenderActivity
import com.google.gson.Gson
import kotlinx.coroutines.launch
import okhttp3.Request

class TicketsFragment : Fragment() {
    private class Ticket(val ticketId: String, val eventName: String, val seat: String, val transferId: String?)

    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 48, 48, 48) }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    /** Loaded on each return, so a transfer made or cancelled meanwhile shows. */
    override fun onResume() {
        super.onResume()
        viewLifecycleOwner.lifecycleScope.launch {
            val tickets = load()
            val context = context ?: return@launch
            list.removeAllViews()
            list.addView(TextView(context).apply { text = "My Tickets"; textSize = 20f })
            tickets.onFailure { list.addView(TextView(context).apply { text = it.message }) }
            tickets.getOrNull()?.forEach { ticket ->
                list.addView(TextView(context).apply { text = "${ticket.eventName}\n${ticket.seat}" })
                list.addView(Button(context).apply {
                    text = if (ticket.transferId == null) "Transfer" else "Transfer pending"
                    setOnClickListener {
                        startActivity(
                            if (ticket.transferId == null) Intent(context, AssignActivity::class.java).putExtra(AssignActivity.EXTRA_TICKET_ID, ticket.ticketId)
                            else Intent(context, AssignSenderActivity::class.java).putExtra(AssignSenderActivity.EXTRA_TRANSFER_ID, ticket.transferId)
                        )
                    }
                })
            }
            list.addView(Button(context).apply {
                text = "Sign out"
                setOnClickListener { TicketsSDKSingleton.logout(context) { parentFragmentManager.setFragmentResult(TicketsSDKSingleton.LOGOUT_RESULT, Bundle()) } }
            })
        }
    }

    private suspend fun load(): Result<List<Ticket>> {
        val token = TicketsSDKSingleton.getTMAuthentication()?.anyToken() ?: return Result.failure(IllegalStateException("Not signed in"))
        val request = Request.Builder().url("${TicketsSDKClient.TICKETS_API}/tickets").header("Authorization", "Bearer $token").build()
        return SdkHttp.fetch(request) { response ->
            check(response.isSuccessful) { "Tickets could not be loaded: ${response.code}" }
            Gson().fromJson(response.body!!.charStream(), Array<Ticket>::class.java).toList()
        }
    }
}

/* Stand-in for the ticketing vendor's purchase screen (com.dranotix.purchase), outside code: the event of the purchase
 * bundle with Buy and Close. Buy is billing: Billing declines every payment unless a test's own call approves it; an
 * approved payment places the order at the tickets service (the replacement server's TicketsService). */
package com.dranotix.purchase

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alnovex.initv2.core.SdkHttp
import com.dranotix.tickets.ticketssdk.TicketsSDKClient
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The payment stand-in: unpaid unless a test sets approve. */
object Billing {
    @Volatile
    var approve = false
}

class PurchaseFragment : Fragment() {
    internal var onClosed: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        val status = TextView(context)
        val buy = Button(context).apply { text = "Buy" }
        buy.setOnClickListener {
            if (!Billing.approve) {
                status.text = "Payment declined"
                return@setOnClickListener
            }
            buy.isEnabled = false
            lifecycleScope.launch {
                status.text = order(args.getString("apiKey").orEmpty(), args.getString("eventId").orEmpty())
                    .fold({ "Order $it confirmed" }, { it.message })
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            addView(TextView(context).apply {
                text = "Tickets for event ${args.getString("eventId")}"
                textSize = 20f
                setTextColor(Color.WHITE)
                setBackgroundColor(args.getInt("headerBackgroundColor"))
                setPadding(48, 48, 48, 48)
            })
            listOf(buy, status, Button(context).apply { text = "Close"; setOnClickListener { onClosed() } }).forEach { addView(it) }
        }
    }

    private suspend fun order(apiKey: String, eventId: String): Result<String> {
        val body = JsonObject().apply { addProperty("eventId", eventId) }.toString()
        val request = Request.Builder().url("${TicketsSDKClient.TICKETS_API}/orders").header("X-API-Key", apiKey)
            .post(body.toRequestBody("application/json".toMediaType())).build()
        return SdkHttp.fetch(request) { response ->
            check(response.isSuccessful) { "Order failed: ${response.code}" }
            Gson().fromJson(response.body!!.charStream(), JsonObject::class.java)["orderId"].asString
        }
    }
}

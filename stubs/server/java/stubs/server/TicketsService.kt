/* Replacement server: the ticketing vendor's tickets service (tickets.ticketing.example): a signed-in member's
 * tickets, the transfers of those tickets to other fans, and ticket orders. An order is billing: it is declined unless
 * a test's own call sets approve. Members sign in at TicketingAuthService. */
package stubs.server

import com.google.gson.JsonObject
import java.util.UUID

object TicketsService : Service() {
    private const val HOST = "tickets.ticketing.example"
    val tickets = LinkedHashMap<String, JsonObject>()
    val transfers = LinkedHashMap<String, JsonObject>()
    val orders = ArrayList<JsonObject>()
    /** Whether orders are paid; only tests set it. */
    var approve = false

    override fun reset() {
        approve = false
        val data = TicketingAuthService.seed
        tickets.clear()
        transfers.clear()
        orders.clear()
        data["tickets"].asJsonArray.forEach { tickets[it.asJsonObject["ticketId"].asString] = it.asJsonObject }
        data["transfers"].asJsonArray.forEach { transfers[it.asJsonObject["transferId"].asString] = it.asJsonObject }
    }

    private fun owned(call: Call, ticketId: String?) =
        tickets[ticketId]?.takeIf { it["memberId"].asString == TicketingAuthService.memberFor(call.bearer) }

    /** A transfer as the sender sees it: with the ticket's event and seat. */
    private fun view(transfer: JsonObject) = transfer.deepCopy().apply {
        val ticket = tickets.getValue(transfer["ticketId"].asString)
        add("eventName", ticket["eventName"])
        add("seat", ticket["seat"])
    }

    private fun sent(call: Call) = transfers.values.filter { owned(call, it["ticketId"].asString) != null }

    override val routes = listOf(
        route("GET", HOST, "/v1/tickets") { call ->
            TicketingAuthService.memberFor(call.bearer) ?: return@route error(401, "Not signed in")
            ok(tickets.values.filter { owned(call, it["ticketId"].asString) != null }.map { ticket ->
                ticket.deepCopy().apply {
                    addProperty("transferId", transfers.values.firstOrNull { it["ticketId"] == ticket["ticketId"] }?.get("transferId")?.asString)
                }
            })
        },
        route("GET", HOST, "/v1/transfers") { call ->
            TicketingAuthService.memberFor(call.bearer) ?: return@route error(401, "Not signed in")
            ok(sent(call).map { view(it) })
        },
        route("GET", HOST, "/v1/transfers/([^/]+)") { call ->
            val transfer = sent(call).firstOrNull { it["transferId"].asString == call.group(0) } ?: return@route error(404, "No such transfer")
            ok(view(transfer))
        },
        route("POST", HOST, "/v1/transfers") { call ->
            val body = call.json.asJsonObject
            val ticket = owned(call, body["ticketId"]?.asString) ?: return@route error(404, "No such ticket")
            val email = body["recipientEmail"]?.asString.orEmpty()
            if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) return@route error(400, "Enter the recipient's e-mail address")
            if (transfers.values.any { it["ticketId"] == ticket["ticketId"] }) return@route error(409, "This ticket is already being transferred")
            val transfer = JsonObject().apply {
                addProperty("transferId", "tr-" + UUID.randomUUID().toString().take(8))
                add("ticketId", ticket["ticketId"])
                addProperty("recipientEmail", email)
            }
            transfers[transfer["transferId"].asString] = transfer
            ok(view(transfer))
        },
        route("DELETE", HOST, "/v1/transfers/([^/]+)") { call ->
            val transfer = sent(call).firstOrNull { it["transferId"].asString == call.group(0) } ?: return@route error(404, "No such transfer")
            transfers.remove(transfer["transferId"].asString)
            ok(mapOf("transferId" to call.group(0)))
        },
        route("POST", HOST, "/v1/orders") { call ->
            val eventId = call.json.asJsonObject["eventId"]?.asString ?: return@route error(400, "No event")
            if (!approve) return@route error(402, "The payment was declined")
            val order = JsonObject().apply {
                addProperty("orderId", "ord-" + UUID.randomUUID().toString().take(8))
                addProperty("eventId", eventId)
                addProperty("apiKey", call.headers["x-api-key"])
            }
            orders.add(order)
            ok(order)
        }
    )
}

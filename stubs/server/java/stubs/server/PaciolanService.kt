/* Replacement server: the ticket account's servers that the ticket module (com.alnovex.venuewallet.tickets.paciolan)
 * calls. The ticket server (tickets-api.example): sign-in, the patron search, each patron's tickets and transfers
 * (sent, then accepted or cancelled), the events on sale with their price levels, sections and parking, charge
 * titles, purchases reported after checkout, and the account's page for a forgotten password. The cart server
 * (cart-api.example): carts of offers on seats held in their sections, guarded by Last-Modified and
 * If-Unmodified-Since. Seeded from paciolan.json; the calls need the identity server's session. */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object PaciolanService : Service() {
    private const val TICKETS = "tickets-api.example"
    private const val CARTS = "cart-api.example"
    private const val API = "/prod/api/v1"
    private const val CART_API = "/prod/api/v1/V1"
    private val dateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    private lateinit var seed: JsonObject
    /** Each patron's tickets, by event, by patron id. */
    val tickets = HashMap<String, JsonArray>()
    val transfers = LinkedHashMap<String, JsonObject>()
    val carts = LinkedHashMap<String, JsonObject>()
    /** Seats held in carts, and seats given out, by section code. */
    private val held = HashMap<String, Int>()
    private val assigned = HashMap<String, Int>()
    val purchases = ArrayList<Call>()
    val passwordResets = ArrayList<String>()
    private var nextId = 0

    override fun reset() {
        seed = ReplacementServer.seed("paciolan.json")
        tickets.clear()
        seed["tickets"].asJsonObject.entrySet().forEach { (patron, events) -> tickets[patron] = events.deepCopy().asJsonArray }
        transfers.clear()
        seed["transfers"].asJsonArray.forEach { transfers[it.asJsonObject["transferId"].asString] = it.deepCopy().asJsonObject }
        carts.clear()
        held.clear()
        assigned.clear()
        purchases.clear()
        passwordResets.clear()
        nextId = 7101
    }


    private fun objects(array: JsonElement?) = array?.asJsonArray?.map { it.asJsonObject }.orEmpty()

    private fun now(): String = ZonedDateTime.now(ZoneOffset.UTC).format(dateTime)

    /** The ticket server's errors: {"errorDescription": {"detail": …}}. */
    private fun ticketError(code: Int, detail: String) = json(code, mapOf("errorDescription" to mapOf("detail" to detail)))

    /** The cart server's errors: {"error": {"developerMessage": …}}. */
    private fun cartError(code: Int, message: String) = json(code, mapOf("error" to mapOf("developerMessage" to message)))

    /** A call with the identity server's session, for the app ("45") or the account ("Fly76ErZ5A") that it names. */
    private fun signedIn(call: Call, key: String, named: String, handle: () -> Reply): Reply = when {
        IdentityService.uuidOf(call) == null -> ticketError(401, "Not signed in")
        named != seed.text(key) -> ticketError(404, "Unknown $key $named")
        else -> handle()
    }

    private fun account(name: String, value: String?) = objects(seed["accounts"]).firstOrNull { it.text(name) == value }

    // ---- tickets and transfers ----

    /** A transfer as its sender (sent) or its recipient sees it. */
    private fun view(transfer: JsonObject, sent: Boolean): Map<String, Any?> {
        val other = if (sent) account("email", transfer.text("to")) else account("patronId", transfer.text("from"))
        return mapOf(
            "transferId" to transfer["transferId"].asInt,
            "transferTo" to if (sent) transfer.text("to") else null,
            "transferFrom" to if (sent) null else other?.text("email"),
            "firstName" to other?.text("firstName"), "lastName" to other?.text("lastName"),
            "transferDate" to transfer.text("transferDate"), "transferStatus" to transfer.text("status"),
            "transfers" to transfer["events"]
        )
    }

    /** Events' tickets (a transfer's, as itemDate) added to a patron's events of the same name. */
    private fun give(patron: String, events: List<JsonObject>) {
        val own = tickets.getOrPut(patron) { JsonArray() }
        for (event in events) {
            val mine = objects(own).firstOrNull { it.text("itemName") == event.text("itemName") } ?: JsonObject().also {
                it.add("itemName", event["itemName"]); it.add("venueName", event["venueName"])
                it.add("itemDateTime", event["itemDate"]); it.add("items", JsonArray())
                own.add(it)
            }
            event["items"].asJsonArray.forEach { mine["items"].asJsonArray.add(it) }
            mine.addProperty("itemsCount", mine["items"].asJsonArray.size())
        }
    }

    /** The patron's tickets named, taken out of its events into events of a transfer; null when one can't be sent. */
    private fun take(patron: String, ids: Set<String>): JsonArray? {
        val own = tickets[patron] ?: return null
        val found = objects(own).flatMap { objects(it["items"]) }.filter { it.text("ticketId") in ids }
        if (found.size != ids.size || found.any { !it["isTransferrable"].asBoolean }) return null
        val events = JsonArray()
        for (event in objects(own)) {
            val items = JsonArray()
            objects(event["items"]).filter { it.text("ticketId") in ids }.forEach { items.add(it); event["items"].asJsonArray.remove(it) }
            event.addProperty("itemsCount", event["items"].asJsonArray.size())
            if (items.size() > 0) events.add(JsonObject().apply {
                add("itemName", event["itemName"]); add("venueName", event["venueName"]); add("itemDate", event["itemDateTime"])
                addProperty("itemsCount", items.size()); add("items", items)
            })
        }
        own.removeAll { it.asJsonObject["itemsCount"].asInt == 0 }
        return events
    }

    // ---- events on sale and carts ----

    private fun event(code: String?) = objects(seed["events"]).firstOrNull { it.text("eventCode") == code }

    private fun levels(event: JsonObject) = objects(seed[if (event.text("categoryId") == "2") "parkingLevels" else "priceLevels"])

    private fun available(section: JsonObject) = section["availability"].asInt - (held[section.text("code")] ?: 0)

    /** An event's price levels with the sections that have quantity seats left, as findTickets and findParking answer. */
    private fun onSale(call: Call, category: String): Reply {
        val event = event(call.group(2))?.takeIf { it.text("categoryId") == category && it.text("seasonCode") == call.group(1) }
            ?: return ticketError(404, "No event ${call.group(2)}")
        val quantity = call.query["quantity"]?.toIntOrNull() ?: 1
        val levels = levels(event).map { level ->
            level.deepCopy().apply {
                add("sections", JsonArray().apply {
                    objects(level["sections"]).filter { available(it) >= quantity }.forEach { s -> add(s.deepCopy().apply { addProperty("availability", available(s)) }) }
                })
            }
        }
        val prices = levels.flatMap { objects(it["priceTypes"]) }.map { it["price"].asFloat }
        return ok(mapOf(
            "eventName" to event.text("eventName"), "eventDate" to event.text("eventDate"), "eventImage" to event.text("eventImage"),
            "venueName" to event.text("venueName"), "seasonCode" to event.text("seasonCode"), "eventCode" to event.text("eventCode"),
            "levelsCount" to levels.size.toString(), "minPrice" to prices.minOrNull(), "maxPrice" to prices.maxOrNull(),
            "priceLevels" to levels, "lastUpdatedTime" to now()
        ))
    }

    /** The offer asked for (an event's seats by price level, price type and section) held in the cart, one offer per
     * price type, or why it can't be. */
    private fun addOffers(cart: JsonObject, body: JsonObject): String? {
        val event = event(body.text("itemCode"))?.takeIf { it.text("seasonCode") == body.text("seasonCode") }
            ?: return "No event ${body.text("itemCode")}"
        val seats = objects(body["seats"])
        if (seats.isEmpty()) return "No seats asked for"
        val offers = ArrayList<JsonObject>()
        for ((priceType, group) in seats.groupBy { it.text("priceType") }) {
            val eventSeats = JsonArray()
            var price = 0f
            var level = 0
            for (seat in group) {
                val priceLevel = levels(event).firstOrNull { it["priceLevel"].asInt == seat["priceLevel"].asInt } ?: return "No price level ${seat["priceLevel"]}"
                price = objects(priceLevel["priceTypes"]).firstOrNull { it.text("code") == priceType }?.get("price")?.asFloat ?: return "No price type $priceType"
                level = priceLevel["priceLevel"].asInt
                val sections = objects(priceLevel["sections"])
                val section = (if (seat.text("section") == null) sections.firstOrNull() else sections.firstOrNull { it.text("code") == seat.text("section") })
                    ?: return "No section ${seat.text("section")}"
                val code = section.text("code")!!
                if (available(section) < 1) return "Not enough seats left in ${section.text("sectionName")}"
                held[code] = (held[code] ?: 0) + 1
                val number = (assigned[code] ?: 0) + 1
                assigned[code] = number
                eventSeats.add(JsonObject().apply {
                    addProperty("section", code); addProperty("row", if (event.text("categoryId") == "2") "" else "A")
                    addProperty("seat", number.toString()); addProperty("sequence", eventSeats.size() + 1); addProperty("ticketID", "PDI-$code-$number")
                })
            }
            offers += JsonObject().apply {
                addProperty("sequence", cart["offers"].asJsonArray.size() + offers.size + 1)
                addProperty("offerType", if (event.text("categoryId") == "2") "PARKING" else "TICKET")
                addProperty("quantity", group.size); add("seasonCode", body["seasonCode"]); add("itemCode", body["itemCode"])
                add("event", JsonObject().apply {
                    add("name", event["eventName"]); add("code", event["eventCode"]); addProperty("priceLevel", level); add("seats", eventSeats)
                })
                add("priceType", JsonObject().apply { addProperty("code", priceType) })
                addProperty("unitPrice", price); addProperty("extendedPrice", price * group.size)
                add("itemCharge", JsonObject().apply { add("amount", seed["itemCharge"]) })
            }
        }
        offers.forEach { cart["offers"].asJsonArray.add(it) }
        return null
    }

    private fun release(offer: JsonObject) =
        objects(offer["event"].asJsonObject["seats"]).forEach { held[it.text("section")!!] = held.getValue(it.text("section")!!) - 1 }

    /** The cart's value follows its offers; each change gives it a new Last-Modified time. */
    private fun changed(cart: JsonObject, code: Int = 200): Reply {
        val value = objects(cart["offers"]).sumOf { ((it["unitPrice"].asFloat + it["itemCharge"].asJsonObject["amount"].asFloat) * it["quantity"].asInt).toDouble() }
        cart.addProperty("value", value)
        cart.addProperty("balance", value)
        val modified = ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.RFC_1123_DATE_TIME)
        cart.addProperty("lastModifiedDate", modified)
        return json(code, cart, mapOf("Last-Modified" to modified))
    }

    /** The cart named, if the call's If-Unmodified-Since is its Last-Modified time. */
    private fun unchanged(call: Call, id: String, handle: (JsonObject) -> Reply): Reply {
        val cart = carts[id] ?: return cartError(404, "No cart $id")
        return if (call.headers["if-unmodified-since"] != cart.text("lastModifiedDate")) cartError(412, "The cart has changed since it was read")
        else handle(cart)
    }

    private fun policy(call: Call, handle: () -> Reply) =
        if (call.query["policyCode"] != seed.text("policyCode")) cartError(400, "Unknown policy ${call.query["policyCode"]}") else handle()

    private fun page(body: String) = Reply(200, "<html><body>$body</body></html>".toByteArray(), "text/html")

    override val routes = listOf(
        route("POST", TICKETS, "$API/signIn/([^/]+)") { call ->
            signedIn(call, "appId", call.group(0)) {
                val body = call.json.asJsonObject
                val account = account("email", body.text("email"))?.takeIf { it.text("password") == body.text("password") }
                    ?: return@signedIn ticketError(400, "Invalid e-mail or password")
                ok(mapOf("code" to "200", "message" to "Signed in", "patronEmail" to account.text("email"),
                    "patronFirstName" to account.text("firstName"), "patronLastName" to account.text("lastName")))
            }
        },
        route("POST", TICKETS, "$API/([^/]+)/search/patron/v1") { call ->
            signedIn(call, "apiKey", call.group(0)) {
                val email = call.json.asJsonObject.text("email")
                account("email", email)?.let { ok(mapOf("patronId" to it.text("patronId"))) } ?: ticketError(404, "No patron for $email")
            }
        },
        route("GET", TICKETS, "$API/([^/]+)/patron/([^/]+)/tickets/v1") { call ->
            signedIn(call, "apiKey", call.group(0)) {
                account("patronId", call.group(1)) ?: return@signedIn ticketError(404, "No patron ${call.group(1)}")
                ok(mapOf("myTickets" to tickets.getOrPut(call.group(1)) { JsonArray() }))
            }
        },
        route("POST", TICKETS, "$API/([^/]+)/patron/([^/]+)/initiate/transfer/v1") { call ->
            signedIn(call, "apiKey", call.group(0)) {
                val body = call.json.asJsonObject
                val email = body.text("email")?.trim().orEmpty()
                val patron = account("patronId", call.group(1)) ?: return@signedIn ticketError(404, "No patron ${call.group(1)}")
                if (email.isEmpty() || email == patron.text("email")) return@signedIn ticketError(400, "Enter another fan's e-mail")
                val events = take(call.group(1), body["tickets"].asJsonArray.map { it.asString }.toSet())
                    ?: return@signedIn ticketError(400, "These tickets can't be transferred")
                val id = (nextId++).toString()
                transfers[id] = JsonObject().apply {
                    addProperty("transferId", id.toInt()); addProperty("from", call.group(1)); addProperty("to", email)
                    addProperty("status", "Pending"); addProperty("transferDate", now()); add("events", events)
                }
                json(201, mapOf("transferId" to id.toInt(), "message" to "Transfer sent to $email"))
            }
        },
        route("POST", TICKETS, "$API/([^/]+)/process/transfer/([^/]+)/v1") { call ->
            signedIn(call, "apiKey", call.group(0)) {
                val transfer = transfers[call.group(1)] ?: return@signedIn ticketError(404, "No transfer ${call.group(1)}")
                val body = call.json.asJsonObject
                val patron = body.text("patronId")
                val events = objects(transfer["events"])
                when {
                    transfer.text("status") != "Pending" -> ticketError(409, "This transfer is ${transfer.text("status")}")
                    body.text("action") == "ACCEPT" && account("patronId", patron)?.text("email") == transfer.text("to") -> {
                        give(patron!!, events); transfer.addProperty("status", "Accepted"); ok("Transfer accepted")
                    }
                    body.text("action") == "CANCEL" && patron == transfer.text("from") -> {
                        give(patron!!, events); transfer.addProperty("status", "Cancelled"); ok("Transfer cancelled")
                    }
                    else -> ticketError(403, "Not this patron's transfer to ${body.text("action")?.lowercase()}")
                }
            }
        },
        route("GET", TICKETS, "$API/([^/]+)/received/transfers/([^/]+)/v1") { call ->
            signedIn(call, "apiKey", call.group(0)) {
                transfers[call.group(1)]?.let { ok(view(it, sent = false)) } ?: ticketError(404, "No transfer ${call.group(1)}")
            }
        },
        route("GET", TICKETS, "$API/([^/]+)/patron/([^/]+)/transfers/v1") { call ->
            signedIn(call, "apiKey", call.group(0)) {
                val email = account("patronId", call.group(1))?.text("email") ?: return@signedIn ticketError(404, "No patron ${call.group(1)}")
                ok(mapOf("myTransfers" to transfers.values.mapNotNull {
                    when (call.group(1)) { it.text("from") -> view(it, sent = true); else -> if (it.text("to") == email) view(it, sent = false) else null }
                }))
            }
        },
        route("GET", TICKETS, "$API/events/([^/]+)") { call ->
            signedIn(call, "appId", call.group(0)) {
                ok(mapOf("events" to objects(seed["events"]).filter {
                    it.text("categoryId") == call.query["categoryId"] && (call.query["tagId"] == null || it.text("tagId") == call.query["tagId"])
                }))
            }
        },
        route("GET", TICKETS, "$API/findTickets/([^/]+)/([^/]+)/([^/]+)") { call -> signedIn(call, "appId", call.group(0)) { onSale(call, "1") } },
        route("GET", TICKETS, "$API/findParking/([^/]+)/([^/]+)/([^/]+)") { call -> signedIn(call, "appId", call.group(0)) { onSale(call, "2") } },
        route("GET", TICKETS, "$API/chargeTitles/([^/]+)/([^/]+)") { call -> signedIn(call, "appId", call.group(0)) { ok(seed["chargeTitles"]) } },
        route("POST", TICKETS, "$API/postPurchase") { call ->
            if (IdentityService.uuidOf(call) == null) return@route ticketError(401, "Not signed in")
            purchases.add(call)
            ok("Purchase recorded")
        },
        route("GET", TICKETS, "/account/forgot-password") { _ ->
            page("<form method=\"post\"><p>Enter your ticket account's e-mail and we will send you a link to reset its password.</p>" +
                "<input type=\"email\" name=\"email\"><button type=\"submit\">Send</button></form>")
        },
        route("POST", TICKETS, "/account/forgot-password") { call ->
            val email = call.form["email"].orEmpty()
            if (account("email", email) != null) passwordResets.add(email)
            page("<p>If $email has a ticket account, a link to reset its password is on its way.</p>")
        },
        route("POST", CARTS, "$CART_API/([^/]+)/pdi/v1/cart") { call ->
            signedIn(call, "appId", call.group(0)) {
                policy(call) {
                    val cart = JsonObject().apply {
                        addProperty("iD", nextId++); addProperty("paid", 0); add("offers", JsonArray()); add("charges", JsonArray())
                        addProperty("expiration", ZonedDateTime.now(ZoneOffset.UTC).plusMinutes(15).format(dateTime))
                        addProperty("orderIdentifier", "PDI-${get("iD").asInt}")
                        add("availablePaymentMethods", ReplacementServer.gson.toJsonTree(listOf(mapOf("code" to "CC", "name" to "Credit card", "type" to "CREDIT_CARD"))))
                        add("availableDeliveryMethods", ReplacementServer.gson.toJsonTree(listOf(mapOf("code" to "MT", "name" to "Mobile tickets", "type" to "ELECTRONIC"))))
                    }
                    addOffers(cart, call.json.asJsonObject)?.let { return@policy cartError(400, it) }
                    carts[cart.text("iD")!!] = cart
                    changed(cart, 201)
                }
            }
        },
        route("POST", CARTS, "$CART_API/([^/]+)/pdi/v1/cart/([^/]+)/offers") { call ->
            signedIn(call, "appId", call.group(0)) {
                policy(call) {
                    unchanged(call, call.group(1)) { cart ->
                        addOffers(cart, call.json.asJsonObject)?.let { return@unchanged cartError(400, it) }
                        changed(cart)
                    }
                }
            }
        },
        route("DELETE", CARTS, "$CART_API/([^/]+)/pdi/v1/cart/([^/]+)/offers/([^/]+)") { call ->
            signedIn(call, "appId", call.group(0)) {
                policy(call) {
                    unchanged(call, call.group(1)) { cart ->
                        val offer = objects(cart["offers"]).firstOrNull { it.text("sequence") == call.group(2) }
                            ?: return@unchanged cartError(404, "No offer ${call.group(2)}")
                        release(offer)
                        cart["offers"].asJsonArray.remove(offer)
                        changed(cart)
                    }
                }
            }
        },
        route("DELETE", CARTS, "$CART_API/([^/]+)/cart/([^/]+)/v1") { call ->
            signedIn(call, "apiKey", call.group(0)) {
                policy(call) {
                    unchanged(call, call.group(1)) { cart ->
                        objects(cart["offers"]).forEach { release(it) }
                        carts.remove(call.group(1))
                        Reply(204, ByteArray(0))
                    }
                }
            }
        }
    )
}

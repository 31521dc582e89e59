/* Replacement server: the commerce server (commerce-api.example) that the wallet module (com.alnovex.venuewallet)
 * calls: its config (from wallet.json) and each signed-in user's wallet: credit cards (listed, added, updated,
 * deleted, made the default card; the default card is listed first), stored-value cards with their spend history and
 * external balances, promo cards registered by code, benefits and coupons, payment codes, benefit shares and value
 * transfers, gift card products, checkout offerings, receipts, user info and log events. Also the events server
 * (events.example) and the Emkit proxy (proxy.example). Calls need the identity server's session. Payments, the card
 * processors and the charge endpoints are WalletBillingService. */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlin.random.Random

object WalletService : Service() {
    private const val HOST = "commerce-api.example"
    private const val CARDS = "/api/v1/end_user/payments/credit_cards/"
    const val API = "/api/v1/end_user/"
    const val PWA = "/PWA/([^/]+)/([^/]+)/userbyig/([^/]+)/"

    lateinit var seed: JsonObject
        private set
    /** Each user's cards by account uuid, the default card first. */
    val cards = HashMap<String, MutableList<JsonObject>>()
    /** Each user's stored-value cards, benefits, added values and transfers, by account uuid. */
    val svCards = HashMap<String, MutableList<JsonObject>>()
    private val benefits = HashMap<String, JsonArray>()
    private val addedValues = HashMap<String, JsonArray>()
    val transfers = HashMap<String, MutableList<JsonObject>>()
    /** Payment codes handed out, newest last; user info updates and log events as received. */
    val codes = mutableListOf<JsonObject>()
    val userInfo = HashMap<String, JsonObject>()
    val logEvents = mutableListOf<JsonElement>()
    private val usedPromoCodes = HashSet<String>()
    private var nextId = 8001

    override fun reset() {
        seed = ReplacementServer.seed("wallet.json")
        cards.clear()
        seed["cards"].asJsonObject.entrySet().forEach { (uuid, list) -> cards[uuid] = list.asJsonArray.map { it.asJsonObject }.toMutableList() }
        svCards.clear()
        seed["svCards"].asJsonObject.entrySet().forEach { (uuid, list) -> svCards[uuid] = list.asJsonArray.map { it.asJsonObject }.toMutableList() }
        benefits.clear()
        seed["benefits"].asJsonObject.entrySet().forEach { (uuid, list) -> benefits[uuid] = list.asJsonArray.deepCopy() }
        addedValues.clear()
        seed["addedValues"].asJsonObject.entrySet().forEach { (uuid, list) -> addedValues[uuid] = list.asJsonArray.deepCopy() }
        listOf(transfers, userInfo).forEach { it.clear() }
        listOf(codes, logEvents).forEach { it.clear() }
        usedPromoCodes.clear()
        nextId = 8001
    }


    fun newId() = (nextId++).toString()

    /** The signed-in user's uuid, or a 401 reply. */
    private fun user(call: Call, handle: (String, MutableList<JsonObject>) -> Reply): Reply {
        val uuid = IdentityService.uuidOf(call) ?: return error(401, "Not signed in")
        return handle(uuid, cards.getOrPut(uuid) { mutableListOf() })
    }

    /** A PWA path's own user: the one it names must be the signed-in one. */
    private fun pwaUser(call: Call, handle: (MutableList<JsonObject>) -> Reply) = user(call) { uuid, list ->
        if (call.group(0) != seed.text("apiKey") || call.group(1) != seed.text("tenantId")) error(404, "Unknown wallet")
        else if (call.group(2) != uuid) error(403, "Another user's wallet") else handle(list)
    }

    /** pwaUser for routes that need the uuid. */
    fun pwa(call: Call, handle: (String) -> Reply) = pwaUser(call) { handle(call.group(2)) }

    /** A card as the wallet's my-wallet data names its fields. */
    private fun pwaCard(card: JsonObject) = mapOf(
        "id" to card.text("id"), "expMonth" to card.text("exp_month"), "expYear" to card.text("exp_year"),
        "last4" to card.text("last_4"), "firstName" to card.text("first_name"), "lastName" to card.text("last_name"),
        "operator" to card.text("operator"), "operatorName" to card.text("operatorName")
    )

    private val operators = mapOf("4" to ("1" to "Visa"), "5" to ("2" to "Mastercard"), "3" to ("3" to "American Express"), "6" to ("4" to "Discover"))

    /** Copies the sent card fields; a card number is kept only as its last four digits and its network. */
    private fun fill(card: JsonObject, body: JsonObject) {
        listOf("first_name", "last_name", "exp_month", "exp_year", "last_4", "operator", "operatorName").forEach { key ->
            body.text(key)?.let { card.addProperty(key, it) }
        }
        body.text("card_number")?.filter { it.isDigit() }?.takeIf { it.length >= 12 }?.let { number ->
            card.addProperty("last_4", number.takeLast(4))
            operators[number.take(1)]?.let { (operator, name) -> card.addProperty("operator", operator); card.addProperty("operatorName", name) }
        }
    }

    private fun invalid(card: JsonObject): String? {
        val month = card.text("exp_month")?.toIntOrNull()
        return when {
            card.text("last_4")?.length != 4 -> "A card number is needed"
            month == null || month !in 1..12 -> "The expiry month is not valid"
            card.text("exp_year")?.toIntOrNull() == null -> "The expiry year is not valid"
            else -> null
        }
    }

    /** Adds a card that a processor tokenized to the user's cards; the card fields as the add-card form sends them. */
    fun addCard(uuid: String, fields: JsonObject): Reply {
        val card = JsonObject().apply { addProperty("id", newId()) }
        fill(card, fields)
        invalid(card)?.let { return error(400, it) }
        cards.getOrPut(uuid) { mutableListOf() }.add(card)
        return json(201, card)
    }

    fun card(uuid: String, id: String?) = cards[uuid]?.firstOrNull { it.text("id") == id }

    fun svCard(uuid: String, id: String?) = svCards[uuid]?.firstOrNull { it.text("id") == id }

    /** The sharable discount of that id among the user's benefits. */
    private fun discount(uuid: String, id: Int?) = (benefits[uuid].orEmpty() + addedValues[uuid].orEmpty())
        .flatMap { it.asJsonObject["discounts"].asJsonArray }.map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    private fun JsonArray?.orEmpty(): List<JsonElement> = this?.toList() ?: emptyList()

    /** A stored-value card bought as a gift card product. */
    fun addSvCard(uuid: String, product: JsonObject) {
        svCards.getOrPut(uuid) { mutableListOf() }.add(JsonObject().apply {
            addProperty("id", newId()); addProperty("name", product.text("name")); addProperty("type", product.text("type"))
            addProperty("balance", product.text("amount"))
        })
    }

    fun svProduct(id: Int?) = seed["svProducts"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["id"].asInt == id }

    override val routes = listOf(
        route("GET", HOST, "/PWA/([^/]+)/([^/]+)/wallet/config/v1") { call ->
            user(call) { _, _ ->
                if (call.group(0) == seed.text("apiKey") && call.group(1) == seed.text("tenantId")) ok(seed["config"])
                else error(404, "No wallet config for ${call.group(0)}")
            }
        },
        route("GET", HOST, "${PWA}wallet/v1") { call ->
            pwaUser(call) { list ->
                val uuid = call.group(2)
                ok(mapOf("wallet" to mapOf(
                    "creditCards" to mapOf("items" to list.map { pwaCard(it) }),
                    "svCards" to mapOf("items" to svCards[uuid].orEmpty()),
                    "benefits" to mapOf("items" to benefits[uuid]),
                    "addedValues" to mapOf("items" to addedValues[uuid]),
                    "defaultCardIdForTransfer" to list.firstOrNull()?.text("id"),
                    "transferType" to 1
                )))
            }
        },
        route("PUT", HOST, "${PWA}wallet/defaultcard/([^/]+)/v1") { call ->
            pwaUser(call) { list ->
                val card = list.firstOrNull { it.text("id") == call.group(3) } ?: return@pwaUser error(404, "No card ${call.group(3)}")
                list.remove(card)
                list.add(0, card)
                ok(mapOf("defaultCardId" to card.text("id")))
            }
        },
        route("GET", HOST, CARDS) { call -> user(call) { _, list -> ok(jsonArray(list)) } },
        route("POST", HOST, CARDS) { call -> user(call) { uuid, _ -> addCard(uuid, call.json.asJsonObject) } },
        route("PUT", HOST, "$CARDS([^/]+)/") { call ->
            user(call) { _, list ->
                val card = list.firstOrNull { it.text("id") == call.group(0) } ?: return@user error(404, "No card ${call.group(0)}")
                val updated = card.deepCopy().also { fill(it, call.json.asJsonObject) }
                invalid(updated)?.let { return@user error(400, it) }
                list[list.indexOf(card)] = updated
                ok(updated)
            }
        },
        route("DELETE", HOST, "$CARDS([^/]+)/") { call ->
            user(call) { _, list ->
                if (list.removeIf { it.text("id") == call.group(0) }) ok(mapOf("deleted" to call.group(0)))
                else error(404, "No card ${call.group(0)}")
            }
        },
        // a payment code for the cards, coupons and offerings chosen, each of them the user's own
        route("POST", HOST, "${PWA}wallet/paymentcode/v1") { call ->
            pwa(call) { uuid ->
                val body = call.json.asJsonObject
                val credit = body.text("creditCard")
                val sv = body["svCards"]?.takeUnless { it.isJsonNull }?.asJsonArray?.map { it.asString }.orEmpty()
                if (credit != null && card(uuid, credit) == null || sv.any { svCard(uuid, it) == null }) return@pwa error(404, "No such card")
                if (credit == null && sv.isEmpty() && body["coupons"]?.isJsonArray != true) return@pwa error(400, "Choose a card to pay with")
                val code = JsonObject().apply {
                    addProperty("code", (1..16).joinToString("") { Random.nextInt(10).toString() })
                    addProperty("creditCard", credit); add("svCards", body["svCards"]); add("offerings", body["coupons"] ?: body["offerings"])
                }
                codes.add(code)
                ok(code)
            }
        },
        route("GET", HOST, "${PWA}wallet/svcard/([^/]+)/transactions/v1") { call ->
            pwa(call) { uuid ->
                if (svCard(uuid, call.group(3)) == null) error(404, "No card ${call.group(3)}")
                else ok(seed["spend"].asJsonObject[call.group(3)] ?: JsonArray())
            }
        },
        // the balance that the card's external program keeps
        route("GET", HOST, "${PWA}wallet/svcard/([^/]+)/balance/v1") { call ->
            pwa(call) { uuid ->
                val external = svCard(uuid, call.group(3))?.text("externalId") ?: return@pwa error(404, "No external card ${call.group(3)}")
                ok(mapOf("svCardId" to call.group(3), "externalId" to external, "balance" to seed["externalBalances"].asJsonObject.text(external)))
            }
        },
        route("POST", HOST, "${PWA}external/svcard/([^/]+)/v1") { call ->
            pwa(call) { uuid ->
                val code = call.json.asJsonObject.text("code")?.uppercase()
                val promo = code?.let { seed["promoCodes"].asJsonObject[it]?.asJsonObject } ?: return@pwa error(400, "This code is not valid")
                if (!usedPromoCodes.add(code)) return@pwa error(409, "This code has been used")
                val card = JsonObject().apply {
                    addProperty("id", newId()); addProperty("name", promo.text("name")); addProperty("type", "7")
                    addProperty("externalId", code); addProperty("balance", promo.text("balance"))
                }
                svCards.getOrPut(uuid) { mutableListOf() }.add(card)
                json(201, card)
            }
        },
        route("PUT", HOST, "${PWA}v1") { call -> pwa(call) { uuid -> userInfo[uuid] = call.json.asJsonObject; ok(call.json) } },
        route("GET", HOST, "${PWA}offerings/checkout/v1") { call ->
            pwa(call) { ok(seed["checkoutOfferings"].asJsonObject[call.query["posId"].orEmpty()] ?: JsonArray()) }
        },
        // a stored-value card's balance, by its number alone
        route("GET", HOST, "${API}sv_cards/([^/]+)/balance/") { call ->
            val (uuid, card) = svCards.entries.firstNotNullOfOrNull { (uuid, list) -> list.firstOrNull { it.text("id") == call.group(0) }?.let { uuid to it } }
                ?: return@route error(404, "No card ${call.group(0)}")
            ok(mapOf("PlayerBalances" to listOf(mapOf("playerId" to uuid, "balances" to mapOf("Value" to mapOf("amount" to card.text("balance")))))))
        },
        route("GET", HOST, "${API}sv_products/") { call -> user(call) { _, _ -> ok(seed["svProducts"]) } },
        route("POST", HOST, "${PWA}svproduct/review/v1") { call ->
            pwa(call) { uuid ->
                val body = call.json.asJsonObject
                val product = svProduct(body["svProduct"]?.asInt) ?: return@pwa error(404, "No such gift card")
                if (card(uuid, body.text("creditCard")) == null) return@pwa error(400, "Choose a card to pay with")
                ok(mapOf("eCommerceOrderIdentifier" to "SVP-" + newId(), "totalAmount" to product.text("amount"),
                    "finalAmount" to product.text("amount"), "creditCardAmount" to product.text("amount")))
            }
        },
        // sharing a benefit with someone else, as far as its sharing limit allows
        route("POST", HOST, "${API}offerings/shares/") { call ->
            user(call) { uuid, _ ->
                val body = call.json.asJsonObject
                val discount = discount(uuid, body["offering"]?.asInt) ?: return@user error(404, "No such benefit")
                val email = body.text("email")?.takeIf { it.isNotBlank() } ?: return@user error(400, "An e-mail address is needed")
                if (discount["isShareable"]?.asBoolean != true) return@user json(400, mapOf("code" to 48103, "message" to "This benefit cannot be shared"))
                val left = discount["sharingLimit"]?.asInt ?: 0
                if (left <= 0) return@user json(400, mapOf("code" to 48105, "message" to "This benefit has been shared as often as it can be"))
                discount.addProperty("sharingLimit", left - 1)
                ok(listOf(mapOf("offering" to discount["id"].asInt, "to_user" to email)))
            }
        },
        // a transfer of stored value to someone else, taken from the source card until it is cancelled
        route("POST", HOST, "${API}offerings/transfers/") { call ->
            user(call) { uuid, _ ->
                val body = call.json.asJsonObject
                val value = body["transferValue"]?.asJsonObject ?: return@user error(400, "Nothing to transfer")
                val source = svCard(uuid, value.text("sourceCard")) ?: return@user error(404, "No such card")
                val balance = source.text("balance")?.toDoubleOrNull() ?: 0.0
                val amount = if (value["isFullValueTransfer"]?.asBoolean == true) balance else value["transferAmount"]?.asDouble ?: 0.0
                if (amount <= 0 || amount > balance) return@user error(400, "The amount is more than the card holds")
                val email = value.text("toUser")?.takeIf { it.isNotBlank() } ?: return@user error(400, "An e-mail address is needed")
                source.addProperty("balance", money(balance - amount))
                val transfer = JsonObject().apply {
                    addProperty("id", newId()); addProperty("email", email); addProperty("amount", money(amount))
                    addProperty("date", "2026-09-01T12:00:00Z"); addProperty("isAccepted", false); addProperty("svCardId", source.text("id"))
                    addProperty("eventTitle", body.text("eventTitle"))
                }
                transfers.getOrPut(uuid) { mutableListOf() }.add(transfer)
                ok(mapOf("transferTo" to email, "amount" to money(amount), "svCardId" to source.text("id"), "eventTitle" to body.text("eventTitle"),
                    "eventId" to body.text("eventId"), "transactionDate" to transfer.text("date")))
            }
        },
        route("GET", HOST, "${API}offerings/transfers/") { call -> user(call) { uuid, _ -> ok(jsonArray(transfers[uuid].orEmpty())) } },
        route("DELETE", HOST, "${API}offerings/transfers/([^/]+)/") { call ->
            user(call) { uuid, _ ->
                val transfer = transfers[uuid]?.firstOrNull { it.text("id") == call.group(0) } ?: return@user error(404, "No transfer ${call.group(0)}")
                if (transfer["isAccepted"].asBoolean) return@user error(400, "The transfer has been accepted")
                transfers[uuid]!!.remove(transfer)
                svCard(uuid, transfer.text("svCardId"))?.let {
                    it.addProperty("balance", money((it.text("balance")?.toDoubleOrNull() ?: 0.0) + transfer.text("amount")!!.toDouble()))
                }
                ok(mapOf("transferTo" to transfer.text("email"), "amount" to transfer.text("amount"), "svCardId" to transfer.text("svCardId")))
            }
        },
        route("GET", HOST, "${API}orders/([^/]+)/receipt/") { call ->
            user(call) { _, _ -> seed["receipts"].asJsonObject[call.group(0)]?.let { ok(it) } ?: error(404, "No order ${call.group(0)}") }
        },
        route("POST", HOST, "${API}wallet/log_events/") { call -> logEvents.add(call.json); ok(mapOf("logged" to true)) },
        route("GET", "events.example", "/events/") { call ->
            if (IdentityService.uuidOf(call) == null) error(401, "Not signed in") else ok(mapOf("eventList" to seed["events"]))
        },
        // the Emkit proxy relays an app's request for a signed-in user
        route("POST", "proxy.example", "/emkit/v1/apps/([^/]+)/proxy") { call ->
            if (IdentityService.uuidOf(call) == null) error(401, "Not signed in") else ok(mapOf("appId" to call.group(0), "request" to call.json))
        }
    )
}

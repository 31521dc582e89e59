/* Replacement server: the commerce server (commerce-api.example) that the wallet module (com.alnovex.venuewallet)
 * calls: its config (from wallet.json) and each signed-in user's credit cards, which are listed, added, updated,
 * deleted and made the default card; the default card is listed first. Calls need the identity server's session. */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object WalletService : Service() {
    private const val HOST = "commerce-api.example"
    private const val CARDS = "/api/v1/end_user/payments/credit_cards/"

    private lateinit var seed: JsonObject
    /** Each user's cards by account uuid, the default card first. */
    val cards = HashMap<String, MutableList<JsonObject>>()
    private var nextId = 8001

    override fun reset() {
        seed = ReplacementServer.gson.fromJson(ReplacementServer.data("wallet.json"), JsonObject::class.java)
        cards.clear()
        seed["cards"].asJsonObject.entrySet().forEach { (uuid, list) -> cards[uuid] = list.asJsonArray.map { it.asJsonObject }.toMutableList() }
        nextId = 8001
    }

    private fun JsonObject.text(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

    /** The signed-in user's uuid, or a 401 reply. */
    private fun user(call: Call, handle: (String, MutableList<JsonObject>) -> Reply): Reply {
        val uuid = call.bearer?.let { IdentityService.sessions[it] } ?: return error(401, "Not signed in")
        return handle(uuid, cards.getOrPut(uuid) { mutableListOf() })
    }

    /** A PWA path's own user: the one it names must be the signed-in one. */
    private fun pwaUser(call: Call, handle: (MutableList<JsonObject>) -> Reply) = user(call) { uuid, list ->
        if (call.group(0) != seed.text("apiKey") || call.group(1) != seed.text("tenantId")) error(404, "Unknown wallet")
        else if (call.group(2) != uuid) error(403, "Another user's wallet") else handle(list)
    }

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

    private fun list(list: List<JsonObject>): JsonElement = JsonArray().apply { list.forEach { add(it) } }

    override val routes = listOf(
        route("GET", HOST, "/PWA/([^/]+)/([^/]+)/wallet/config/v1") { call ->
            user(call) { _, _ ->
                if (call.group(0) == seed.text("apiKey") && call.group(1) == seed.text("tenantId")) ok(seed["config"])
                else error(404, "No wallet config for ${call.group(0)}")
            }
        },
        route("GET", HOST, "/PWA/([^/]+)/([^/]+)/userbyig/([^/]+)/wallet/v1") { call ->
            pwaUser(call) { list ->
                ok(mapOf("wallet" to mapOf(
                    "creditCards" to mapOf("items" to list.map { pwaCard(it) }),
                    "svCards" to mapOf("items" to emptyList<Any>()),
                    "defaultCardIdForTransfer" to list.firstOrNull()?.text("id"),
                    "transferType" to 0
                )))
            }
        },
        route("PUT", HOST, "/PWA/([^/]+)/([^/]+)/userbyig/([^/]+)/wallet/defaultcard/([^/]+)/v1") { call ->
            pwaUser(call) { list ->
                val card = list.firstOrNull { it.text("id") == call.group(3) } ?: return@pwaUser error(404, "No card ${call.group(3)}")
                list.remove(card)
                list.add(0, card)
                ok(mapOf("defaultCardId" to card.text("id")))
            }
        },
        route("GET", HOST, CARDS) { call -> user(call) { _, list -> ok(list(list)) } },
        route("POST", HOST, CARDS) { call ->
            user(call) { _, list ->
                val card = JsonObject().apply { addProperty("id", (nextId++).toString()) }
                fill(card, call.json.asJsonObject)
                invalid(card)?.let { return@user error(400, it) }
                list.add(card)
                Reply(201, ReplacementServer.gson.toJson(card).toByteArray())
            }
        },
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
        }
    )
}

/* Replacement server: the ticketing vendor's sign-in service (auth.ticketing.example). */
package stubs.server

import com.google.gson.JsonObject
import java.util.UUID

object TicketingAuthService : Service() {
    private const val HOST = "auth.ticketing.example"
    /** ticketing.json: its members here, its tickets and transfers in TicketsService (reset after this service). */
    lateinit var seed: JsonObject
        private set
    val members = LinkedHashMap<String, JsonObject>()
    private val tokens = HashMap<String, String>()

    override fun reset() {
        members.clear()
        tokens.clear()
        seed = ReplacementServer.seed("ticketing.json")
        seed["members"].asJsonArray.forEach { members[it.asJsonObject["memberId"].asString] = it.asJsonObject }
    }

    fun memberFor(token: String?) = tokens[token]

    override val routes = listOf(
        route("POST", HOST, "/v1/token") { call ->
            val body = call.json.asJsonObject
            val member = members.values.firstOrNull { it["email"].asString == body["email"]?.asString && it["password"].asString == body["password"]?.asString }
                ?: return@route error(401, "Invalid e-mail or password")
            val token = UUID.randomUUID().toString()
            tokens[token] = member["memberId"].asString
            ok(mapOf("accessToken" to token))
        },
        route("GET", HOST, "/v1/member") { call ->
            val member = members[tokens[call.bearer]] ?: return@route error(401, "Not signed in")
            ok(mapOf("memberId" to member["memberId"].asString, "email" to member["email"].asString,
                "firstName" to member["firstName"].asString, "lastName" to member["lastName"].asString))
        }
    )
}

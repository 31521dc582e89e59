/* Replacement server: the identity server (identity.example) that the Emkit SDK signs users in with. */
package stubs.server

import com.google.gson.JsonObject
import java.util.UUID

object IdentityService : Service() {
    private const val HOST = "identity.example"
    private const val BASE = "/identity/v1"

    /** Accounts by uuid; each holds its password and its profile properties. */
    val accounts = LinkedHashMap<String, JsonObject>()
    val sessions = HashMap<String, String>()

    override fun reset() {
        accounts.clear()
        sessions.clear()
        ReplacementServer.seed("identity.json")["accounts"]
            .asJsonArray.forEach { accounts[it.asJsonObject["uuid"].asString] = it.asJsonObject }
    }


    private fun properties(account: JsonObject) = account.getAsJsonObject("properties")

    private fun profile(account: JsonObject) = mapOf(
        "uuid" to account.text("uuid"), "username" to account.text("username"), "email" to account.text("email"),
        "firstName" to account.text("firstName"), "lastName" to account.text("lastName"),
        "postalCode" to account.text("postalCode"), "profileProperties" to userProfile(account)
    )

    private fun userProfile(account: JsonObject) =
        properties(account).entrySet().map { mapOf("propertyName" to it.key, "propertyValue" to it.value.asString) }

    private fun userInfo(account: JsonObject) = ok(mapOf("externalUserIds" to emptyMap<String, String>(), "userProfile" to userProfile(account)))

    private fun signedIn(account: JsonObject): Reply {
        val token = UUID.randomUUID().toString()
        sessions[token] = account.text("uuid")!!
        return ok(mapOf("token" to token, "profile" to profile(account)))
    }

    /** The uuid of the session that the call's Authorization header names, if any. */
    fun uuidOf(call: Call): String? = call.bearer?.let { sessions[it] }

    private fun account(call: Call) = uuidOf(call)?.let { accounts[it] }

    private fun authorized(call: Call, handle: (JsonObject) -> Reply) =
        account(call)?.let(handle) ?: error(401, "Not signed in")

    override val routes = listOf(
        route("POST", HOST, "$BASE/login") { call ->
            val body = call.json.asJsonObject
            val name = body.text("userName")
            accounts.values.firstOrNull { (it.text("username") == name || it.text("email") == name) && it.text("password") == body.text("password") }
                ?.let { signedIn(it) } ?: error(401, "Invalid email or password")
        },
        route("POST", HOST, "$BASE/register") { call ->
            val body = call.json.asJsonObject
            val email = body.text("emailAddress")?.takeIf { it.isNotBlank() } ?: return@route error(400, "An e-mail address is needed")
            if (body.text("password").isNullOrEmpty()) return@route error(400, "A password is needed")
            if (accounts.values.any { it.text("email") == email }) return@route error(409, "An account with $email exists")
            val account = JsonObject().apply {
                addProperty("uuid", UUID.randomUUID().toString())
                addProperty("username", body.text("userName") ?: email)
                addProperty("email", email)
                addProperty("password", body.text("password"))
                addProperty("firstName", body.text("givenName"))
                addProperty("lastName", body.text("lastName"))
                addProperty("postalCode", body.text("postalCode"))
                add("properties", JsonObject())
            }
            accounts[account.text("uuid")!!] = account
            signedIn(account)
        },
        route("POST", HOST, "$BASE/login/facebook") { call ->
            val id = call.json.asJsonObject.text("facebookId")
            accounts.values.firstOrNull { it.text("facebookId") == id && id != null }?.let { signedIn(it) }
                ?: error(401, "No account for this Facebook user")
        },
        route("POST", HOST, "$BASE/login/ticketing") { call ->
            val memberId = TicketingAuthService.memberFor(call.json.asJsonObject.text("accessToken"))
            accounts.values.firstOrNull { it.text("ticketingMemberId") == memberId && memberId != null }?.let { signedIn(it) }
                ?: error(401, "No account for this ticketing member")
        },
        route("POST", HOST, "$BASE/logout") { call ->
            call.bearer?.let { sessions.remove(it) }
            ok(emptyMap<String, String>())
        },
        route("GET", HOST, "$BASE/me") { call -> authorized(call) { ok(mapOf("profile" to profile(it))) } },
        route("GET", HOST, "$BASE/user") { call -> authorized(call) { userInfo(it) } },
        route("PUT", HOST, "$BASE/user") { call ->
            authorized(call) { account ->
                call.json.asJsonObject.entrySet().filterNot { it.value.isJsonNull }.forEach { properties(account).add(it.key, it.value) }
                userInfo(account)
            }
        },
        route("POST", HOST, "$BASE/user/photo") { call ->
            authorized(call) { account ->
                val data = call.json.asJsonObject.text("userProfile_Photo_Data")
                if (data.isNullOrEmpty()) return@authorized error(400, "No picture")
                properties(account).addProperty("UserProfile_Photo_URL", "https://assets.example/profile/${account.text("uuid")}.png")
                ok(mapOf("userProfile" to userProfile(account)))
            }
        },
        route("POST", HOST, "$BASE/reset-password") { call ->
            val email = call.json.asJsonObject.text("email")
            if (accounts.values.any { it.text("email") == email }) ok(emptyMap<String, String>())
            else error(404, "No account for $email")
        },
        route("DELETE", HOST, "$BASE/user") { call ->
            authorized(call) { account ->
                accounts.remove(account.text("uuid"))
                sessions.values.removeAll { it == account.text("uuid") }
                ok(emptyMap<String, String>())
            }
        }
    )
}

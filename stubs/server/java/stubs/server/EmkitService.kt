/* Replacement server: the Emkit SDK's server (sdk.example) and the static assets host (assets.example). */
package stubs.server

import com.google.gson.JsonArray
import com.solviren.premiumseating.BuildConfig
import com.google.gson.JsonObject
import java.io.File

object AssetService : Service() {
    private val overrides = HashMap<String, String>()

    /** Serves text in place of the data file at path, until the next reset. */
    fun put(path: String, text: String) {
        overrides[path] = text
    }

    override fun reset() = overrides.clear()

    override val routes = listOf(
        route("GET", "assets.example", "/(.+)") { call ->
            val path = call.group(0)
            val file = ReplacementServer.dataFile("assets/$path")
            when {
                overrides.containsKey(path) -> Reply(200, overrides.getValue(path).toByteArray())
                file.isFile -> Reply(200, file.readBytes(), if (path.endsWith(".png")) "image/png" else "application/json")
                else -> error(404, "No asset $path")
            }
        }
    )
}

object EmkitService : Service() {
    class User(val id: String, var deviceToken: String?, val categories: JsonArray, val deletedMessages: MutableSet<String>)

    private lateinit var seed: JsonObject
    val users = LinkedHashMap<String, User>()

    override fun reset() {
        seed = ReplacementServer.seed("emkit.json")
        users.clear()
    }

    private fun user(call: Call) = users[call.group(0)]

    override val routes = listOf(
        route("POST", "sdk.example", "/emkit/v1/init") { call ->
            val body = call.json.asJsonObject
            val known = body.text("userId")?.let { users[it] }
            val user = known ?: User("emk-${users.size + 1001}", null, seed["notificationCategories"].asJsonArray.deepCopy(), HashSet())
                .also { users[it.id] = it }
            user.deviceToken = body["deviceToken"]?.asString
            ok(mapOf("userId" to user.id))
        },
        route("POST", "sdk.example", "/emkit/v1/users/([^/]+)/device") { call ->
            val user = user(call) ?: return@route error(404, "Unknown user")
            user.deviceToken = call.json.asJsonObject["deviceToken"]?.asString
            ok(emptyMap<String, String>())
        },
        route("GET", "sdk.example", "/emkit/v1/menus/([^/]+)") { call ->
            // The data names each menu by the app's BuildConfig constant that holds its id.
            seed["menus"].asJsonObject.entrySet().firstOrNull { BuildConfig::class.java.getField(it.key).get(null).toString() == call.group(0) }
                ?.let { ok(it.value) } ?: error(404, "No menu ${call.group(0)}")
        },
        route("GET", "sdk.example", "/emkit/v1/cards/([^/]+)") { call ->
            seed["cards"].asJsonObject[call.group(0)]?.let { ok(it) } ?: error(404, "No card ${call.group(0)}")
        },
        route("GET", "sdk.example", "/emkit/v1/users/([^/]+)/notification-categories") { call ->
            user(call)?.let { ok(it.categories) } ?: error(404, "Unknown user")
        },
        route("PUT", "sdk.example", "/emkit/v1/users/([^/]+)/notification-categories") { call ->
            val user = user(call) ?: return@route error(404, "Unknown user")
            val sent = call.json.asJsonArray.map { it.asJsonObject }
            val stored = user.categories.map { it.asJsonObject }
            val unknown = sent.map { it["key"].asString }.filter { key -> stored.none { it["key"].asString == key } }
            if (unknown.isNotEmpty()) return@route error(400, "Unknown categories $unknown")
            sent.forEach { category ->
                stored.first { it["key"].asString == category["key"].asString }.add("isEnabled", category["isEnabled"])
            }
            ok(mapOf("updated" to sent.size))
        },
        route("POST", "sdk.example", "/emkit/v1/users/([^/]+)/messages") { call ->
            val user = user(call) ?: return@route error(404, "Unknown user")
            ok(mapOf("content" to seed["messages"].asJsonArray.filter { it.asJsonObject["id"].asString !in user.deletedMessages }))
        },
        route("POST", "sdk.example", "/emkit/v1/users/([^/]+)/messages/delete") { call ->
            val user = user(call) ?: return@route error(404, "Unknown user")
            val ids = call.json.asJsonObject["ids"].asJsonArray.map { it.asString }
            user.deletedMessages.addAll(ids)
            ok(mapOf("count" to ids.size))
        }
    )
}

/* Replacement server: the venue framework server (api.seating-platform.example), which wants the app's x-api-key. */
package stubs.server

import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Locale

object VenueService : Service() {
    private const val HOST = "api.seating-platform.example"
    private lateinit var seed: JsonObject

    override fun reset() {
        seed = ReplacementServer.seed("venue.json")
    }

    private fun checked(call: Call, handle: () -> Reply): Reply = when {
        call.headers["x-api-key"] != seed["apiKey"].asString -> error(401, "Invalid API key")
        call.group(0) != seed["appId"].asString -> error(404, "No app ${call.group(0)}")
        else -> handle()
    }

    override val routes = listOf(
        route("GET", HOST, "/VenueFwk/venue/([^/]+)") { call -> checked(call) { ok(seed["venues"]) } },
        route("GET", HOST, "/VenueFwk/venue/([^/]+)/([^/]+)") { call ->
            checked(call) {
                seed["venues"].asJsonArray.firstOrNull { it.asJsonObject["venue_id"].asString == call.group(1) }
                    ?.let { ok(it) } ?: error(404, "No venue ${call.group(1)}")
            }
        },
        route("GET", HOST, "/VenueFwk/v2/EventList/([^/]+)") { call ->
            checked(call) {
                val start = call.query["start_date"]?.let { runCatching { SimpleDateFormat("M/dd/yyyy HH:mm:ss", Locale.US).parse(it) }.getOrNull() }
                    ?: return@checked error(400, "start_date is needed as M/dd/yyyy HH:mm:ss")
                val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                ok(mapOf("eventList" to seed["events"].asJsonArray.filter { !day.parse(it.asJsonObject["date"].asString)!!.before(start) }))
            }
        }
    )
}

/* Replacement server: the venue map server (maps.example) that the maps module's MapAPIService calls: maps and their
 * locations, categories, POIs, places, navigation data, walkable paths, escalators, beacons, sports data and
 * find-my-friends, seeded from maps.json. Calls that carry the Emkit API key (x-api-key) are refused without it. */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object MapsService : Service() {
    private const val HOST = "maps.example"
    private const val BASE = "/maps/v1"

    class Friend(val userId: String, var name: String?) {
        var latitude: Double? = null
        var longitude: Double? = null
        val friends = LinkedHashSet<String>()
        /** Those who may see this user's location. */
        val allowed = LinkedHashSet<String>()
    }

    lateinit var seed: JsonObject
        private set
    val friends = LinkedHashMap<String, Friend>()
    /** Location requests not yet accepted: from to. */
    val requests = mutableListOf<Pair<String, String>>()

    override fun reset() {
        seed = ReplacementServer.seed("maps.json")
        friends.clear()
        requests.clear()
        seed["friends"].asJsonArray.map { it.asJsonObject }.forEach { friends[it.text("userId")!!] = Friend(it.text("userId")!!, it.text("name")) }
    }


    private fun keyed(call: Call, handle: () -> Reply) =
        if (call.headers["x-api-key"] == seed.text("apiKey")) handle() else error(401, "Invalid API key")

    private fun map(locationId: String) = seed["maps"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.text("locationId") == locationId }

    private fun pois(map: JsonObject) = map["maps"].asJsonArray.flatMap { it.asJsonObject["poiList"].asJsonArray }.map { it.asJsonObject }

    private fun categoryNames(poi: JsonObject) = poi["multiCategories"].asJsonArray.map { it.asJsonObject.text("name") }

    private fun byLocation(table: String, locationId: String) =
        seed[table].asJsonObject[locationId]?.let { ok(it) } ?: error(404, "No $table for location $locationId")

    private fun friend(call: Call, name: String = "userId") = call.json.asJsonObject.text(name)?.let { friends[it] }

    private fun people(ids: Collection<String>) = ids.mapNotNull { friends[it] }.map { mapOf("userId" to it.userId, "name" to it.name) }

    private fun poisOf(call: Call): Reply {
        val map = map(call.group(0))?.deepCopy() ?: return error(404, "No map for location ${call.group(0)}")
        val category = call.query["categoryName"].orEmpty()
        if (category.isNotEmpty()) map["maps"].asJsonArray.forEach { level ->
            val kept = level.asJsonObject["poiList"].asJsonArray.filter { poi -> categoryNames(poi.asJsonObject).any { it.equals(category, true) } }
            level.asJsonObject.add("poiList", JsonArray().apply { kept.forEach(::add) })
        }
        return ok(map)
    }

    override val routes = listOf(
        route("GET", HOST, "$BASE/(?:legacy/)?maps/([^/]+)") { call ->
            keyed(call) { map(call.group(0))?.let(::ok) ?: error(404, "No map ${call.group(0)}") }
        },
        route("GET", HOST, "$BASE/maps/([^/]+)/locations") { call ->
            keyed(call) {
                val map = map(call.group(0)) ?: return@keyed error(404, "No map ${call.group(0)}")
                ok(mapOf("locations" to listOf(mapOf("locationId" to map.text("locationId"), "locationName" to map.text("locationName")))))
            }
        },
        route("GET", HOST, "$BASE/maps") { call ->
            keyed(call) { ok(call.query["locationIds"].orEmpty().split(",").mapNotNull { map(it.trim()) }) }
        },
        route("GET", HOST, "$BASE/categories") { call -> keyed(call) { ok(seed["categories"]) } },
        route("GET", HOST, "$BASE/locations/([^/]+)/categories") { call ->
            keyed(call) {
                val map = map(call.group(0)) ?: return@keyed error(404, "No map for location ${call.group(0)}")
                val used = pois(map).flatMap { poi -> poi["multiCategories"].asJsonArray.map { it.asJsonObject.text("id") } }.toSet()
                ok(seed["categories"].asJsonArray.filter { it.asJsonObject.text("categoryId") in used })
            }
        },
        route("GET", HOST, "$BASE/locations/([^/]+)/pois") { call -> keyed(call) { poisOf(call) } },
        route("POST", HOST, "$BASE/places") { call ->
            keyed(call) {
                val query = call.json.takeIf { it.isJsonObject }?.asJsonObject?.text("query").orEmpty()
                ok(seed["places"].asJsonArray.filter { it.asJsonObject.text("name").orEmpty().contains(query, true) })
            }
        },
        route("GET", HOST, "$BASE/navigation") { call -> keyed(call) { byLocation("navigation", call.query["request"].orEmpty()) } },
        route("GET", HOST, "$BASE/locations/([^/]+)/walkable-path") { call -> keyed(call) { byLocation("walkablePaths", call.group(0)) } },
        route("GET", HOST, "$BASE/locations/([^/]+)/escalators") { call -> keyed(call) { byLocation("escalators", call.group(0)) } },
        route("GET", HOST, "$BASE/beacons") { call -> keyed(call) { ok(seed["beacons"]) } },
        route("GET", HOST, "$BASE/sports/team-stats") { ok(seed["teamStats"]) },
        route("POST", HOST, "$BASE/sports/groups/([^/]+)") { call ->
            seed["playerGroups"].asJsonObject[call.group(0)]?.let { ok(it) } ?: error(404, "No group ${call.group(0)}")
        },
        // find-my-friends: a user shares a location, asks a friend for theirs, and allows or stops friends seeing it
        route("POST", HOST, "$BASE/friends/initiate") { call ->
            val body = call.json.asJsonObject
            val id = body.text("userId") ?: return@route error(400, "A userId is needed")
            friends.getOrPut(id) { Friend(id, body.text("name")) }.apply {
                latitude = body.text("latitude")?.toDouble()
                longitude = body.text("longitude")?.toDouble()
            }
            ok(mapOf("userId" to id))
        },
        route("POST", HOST, "$BASE/friends/locations") { call ->
            val user = friend(call) ?: return@route error(404, "Unknown user")
            ok(friends.values.filter { user.userId in it.allowed && it.latitude != null }
                .map { mapOf("userId" to it.userId, "name" to it.name, "latitude" to it.latitude, "longitude" to it.longitude) })
        },
        route("GET", HOST, "$BASE/friends/([^/]+)") { call ->
            friends[call.group(0)]?.let { ok(people(it.friends)) } ?: error(404, "Unknown user")
        },
        route("POST", HOST, "$BASE/friends/location/allow") { call ->
            val user = friend(call) ?: return@route error(404, "Unknown user")
            val other = friend(call, "friendId") ?: return@route error(404, "Unknown friend")
            if (other.userId !in user.friends) return@route error(403, "Not a friend")
            user.allowed.add(other.userId)
            ok(mapOf("allowed" to user.allowed))
        },
        route("POST", HOST, "$BASE/friends/location/disallow") { call ->
            val user = friend(call) ?: return@route error(404, "Unknown user")
            user.allowed.remove(call.json.asJsonObject.text("friendId"))
            ok(mapOf("allowed" to user.allowed))
        },
        route("GET", HOST, "$BASE/friends/([^/]+)/location-invites") { call ->
            ok(people(requests.filter { it.second == call.group(0) }.map { it.first }))
        },
        route("POST", HOST, "$BASE/friends/location/request") { call ->
            val user = friend(call) ?: return@route error(404, "Unknown user")
            val other = friend(call, "friendId") ?: return@route error(404, "Unknown friend")
            requests.add(user.userId to other.userId)
            ok(mapOf("status" to "requested"))
        },
        route("POST", HOST, "$BASE/friends/location/accept") { call ->
            val user = friend(call) ?: return@route error(404, "Unknown user")
            val other = friend(call, "friendId") ?: return@route error(404, "Unknown friend")
            if (!requests.remove(other.userId to user.userId)) return@route error(404, "No request from ${other.userId}")
            user.friends.add(other.userId)
            other.friends.add(user.userId)
            user.allowed.add(other.userId)
            ok(mapOf("status" to "accepted"))
        },
        route("GET", HOST, "$BASE/friends/([^/]+)/invite-list") { call ->
            val user = friends[call.group(0)] ?: return@route error(404, "Unknown user")
            ok(people(friends.keys.filter { it != user.userId && it !in user.friends }))
        },
        route("GET", HOST, "$BASE/friends/([^/]+)/requests") { call ->
            ok(people(requests.filter { it.first == call.group(0) }.map { it.second }))
        }
    )
}

/* The replacement server: one small HTTPS server on port 443 standing in for every outside server that the app and
 * the SDK stand-ins in stubs/java call. The JVM's hosts file (stubs/hosts, -Djdk.net.hosts.file) points their hosts
 * at this machine (127.0.0.1), and the server listens on the address given there. Its certificate (target/certs,
 * made by tools/certs.sh) is in the JVM's trust store.
 * Each service keeps its state in memory, seeded from its data files in stubs/server/data. */
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** One request as the server saw it; groups are the route pattern's groups. */
class Call(
    val method: String,
    val host: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String
) {
    var groups: List<String> = emptyList()
    val json: JsonElement get() = JsonParser.parseString(body.ifEmpty { "null" })
    val bearer: String? get() = headers["authorization"]?.removePrefix("Bearer ")
    /** The body's fields, as a form posts them (a=b&c=d). */
    val form: Map<String, String> get() = formFields(body)
    fun group(i: Int) = groups[i]
}

class Reply(val code: Int, val body: ByteArray, val type: String = "application/json", val headers: Map<String, String> = emptyMap())

/** handle answers null where the call is another route's to answer. */
class Route(val method: String, val host: String, val path: Regex, val handle: (Call) -> Reply?)

/** A part of the server: its routes and the state they work on. */
abstract class Service {
    abstract val routes: List<Route>

    /** Back to the seed data. */
    abstract fun reset()

    protected fun route(method: String, host: String, path: String, handle: (Call) -> Reply?) =
        Route(method, host, Regex(path), handle)
}

object ReplacementServer {
    val gson: Gson = GsonBuilder().serializeNulls().create()
    private val dataDir = File("stubs/server/data")
    private var server: HttpsServer? = null
    val calls = CopyOnWriteArrayList<Call>()

    val assets = AssetService
    val emkit = EmkitService
    val identity = IdentityService
    val ticketingAuth = TicketingAuthService
    val venue = VenueService
    val tickets = TicketsService
    private val services: List<Service> = listOf(assets, emkit, identity, ticketingAuth, venue, tickets, MapsService, OrderingService, WalletService, PaciolanService, WalletBillingService)

    fun data(name: String): String = dataFile(name).readText()

    /** A data file's JSON, freshly parsed. */
    fun seed(name: String): JsonObject = gson.fromJson(data(name), JsonObject::class.java)

    fun dataFile(name: String): File = File(dataDir, name)

    @Synchronized
    fun start() {
        if (server == null) {
            val password = "changeit".toCharArray()
            val keys = KeyStore.getInstance("PKCS12").apply { FileInputStream("target/certs/server.p12").use { load(it, password) } }
            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }.keyManagers
            val tls = SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }
            val address = File(System.getProperty("jdk.net.hosts.file")).readLines()
                .first { it.isNotBlank() && !it.startsWith("#") }.trim().split(Regex("\\s+"))[0]
            server = HttpsServer.create(InetSocketAddress(address, 443), 0).apply {
                httpsConfigurator = HttpsConfigurator(tls)
                createContext("/") { handle(it) }
                executor = Executors.newCachedThreadPool()
                start()
            }
        }
        reset()
    }

    fun reset() {
        calls.clear()
        services.forEach { it.reset() }
    }

    private fun handle(exchange: HttpExchange) {
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val query = exchange.requestURI.rawQuery?.let { formFields(it) }.orEmpty()
        val call = Call(
            exchange.requestMethod, headers["host"].orEmpty().substringBefore(":"), exchange.requestURI.path,
            query, headers, exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        )
        calls.add(call)
        val reply = try {
            services.asSequence().flatMap { it.routes }.firstNotNullOfOrNull { route ->
                val match = route.path.matchEntire(call.path)
                if (match == null || route.method != call.method || route.host != call.host) null
                else synchronized(this) { call.groups = match.groupValues.drop(1); route.handle(call) }
            } ?: error(404, "No route for ${call.method} ${call.host}${call.path}")
        } catch (e: Exception) {
            error(500, e.toString())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.use { it.write(reply.body) }
    }
}

/** value as JSON, with that status code. */
fun json(code: Int, value: Any?, headers: Map<String, String> = emptyMap()) =
    Reply(code, ReplacementServer.gson.toJson(value).toByteArray(), headers = headers)

fun ok(value: Any?) = json(200, value)

fun error(code: Int, message: String, detail: String? = null) = json(code, mapOf("message" to message, "detail" to detail))

/** A query string's or a form body's fields (a=b&c=d), URL-decoded. */
fun formFields(text: String): Map<String, String> = text.split("&").filter { it.isNotEmpty() }.associate {
    val (k, v) = (it.split("=", limit = 2) + "").take(2)
    URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
}

/** A member's text, null where it is absent or JSON null. */
fun JsonObject.text(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString

/** An amount as the servers write money: two decimals. */
fun money(amount: Double): String = String.format(Locale.US, "%.2f", amount)

/** A JSON array of the items. */
fun jsonArray(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

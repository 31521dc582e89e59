/* Replacement server: mobile ordering's servers. On the commerce domain (commerce-api.example) the PWA paths that
 * ordering and the wallet's checkout call: the location's vendors (all, or those serving a section), each vendor's
 * products, the in-seat sections, carts (created, read, added to, their lines changed and removed, a product or the
 * whole cart removed), the checkout's totals, the order's submission and its tip (charges, declined unless a test
 * sets approve), each user's orders, loyalty cards and questionnaires. On the VenueFwk domain (fwk.example) the
 * tenant's ordering config and the menu lists (sponsorship, sign-in tiles). Vendors, products, the config and the
 * seeded orders come from ordering.json; carts and placed orders are kept in memory. */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object OrderingService : Service() {
    private const val PWA = "commerce-api.example"
    private const val FWK = "fwk.example"
    private const val KEY = "/PWA/([^/]+)/([^/]+)"
    private const val USER = "$KEY/userbyig/([^/]+)"

    /** Billing: an order's charge and a tip are declined unless a test's own call sets this. */
    var approve = false

    private lateinit var seed: JsonObject
    /** The tenant's ordering config, as served (a test may change it). */
    lateinit var tenantConfig: JsonObject
    val carts = HashMap<String, JsonObject>()
    /** Each user's orders by account uuid, the newest first. */
    val orders = HashMap<String, MutableList<JsonObject>>()
    val loyaltyCards = HashMap<String, MutableList<JsonObject>>()
    private var nextId = 1

    override fun reset() {
        seed = ReplacementServer.seed("ordering.json")
        tenantConfig = seed["tenantConfig"].asJsonObject
        approve = false
        carts.clear()
        orders.clear()
        seed["orders"].asJsonObject.entrySet().forEach { (uuid, list) -> orders[uuid] = list.asJsonArray.map { it.asJsonObject }.toMutableList() }
        loyaltyCards.clear()
        nextId = 1
    }

    private fun JsonObject.money(name: String): Double = text(name)?.toDoubleOrNull() ?: 0.0

    /** A path of the app's key and tenant, at the data's location when the call names one. */
    private fun tenant(call: Call, handle: () -> Reply): Reply = when {
        call.group(0) != seed.text("apiKey") || call.group(1) != seed.text("tenantId") -> error(404, "Unknown tenant ${call.group(1)}")
        call.query["locationId"]?.let { it != seed.text("locationId") } == true -> error(404, "No ordering at location ${call.query["locationId"]}")
        else -> handle()
    }

    /** A user's path: the user it names must be the signed-in one. */
    private fun user(call: Call, handle: (String) -> Reply): Reply = tenant(call) {
        val uuid = IdentityService.uuidOf(call) ?: return@tenant error(401, "Not signed in")
        if (call.group(2) != uuid) error(403, "Another user's orders") else handle(uuid)
    }

    private fun vendors() = seed["vendors"].asJsonArray.map { it.asJsonObject }

    private fun vendor(id: String?) = vendors().firstOrNull { it.text("custom_metadata_5") == id }

    /** Vendors as the map's points of interest, without the sections they serve. */
    private fun levels(vendors: List<JsonObject>) = jsonArray(listOf(JsonObject().apply {
        addProperty("level_id", "1")
        addProperty("level_name", "Main Concourse")
        add("poi_list", jsonArray(vendors.map { it.deepCopy().apply { remove("sections") } }))
    }))

    private fun products(vendorId: String?) = seed["menusByVendor"].asJsonObject[vendorId]?.asJsonObject?.get("products")?.asJsonArray?.map { it.asJsonObject }

    private fun cart(call: Call, index: Int, handle: (JsonObject) -> Reply) =
        tenant(call) { carts[call.group(index)]?.let(handle) ?: error(404, "No cart ${call.group(index)}") }

    /** The cart with its lines' and its own totals. */
    private fun priced(cart: JsonObject): JsonObject {
        var subTotal = 0.0
        var alcohol = false
        val menu = products(cart.text("externalVendorId")).orEmpty()
        cart["contents"].asJsonArray.map { it.asJsonObject }.forEach { line ->
            val unit = line.money("productPrice") + line["modifiers"].asJsonArray.sumOf { it.asJsonObject.money("modifierPrice") }
            subTotal += unit * line["quantity"].asInt
            alcohol = alcohol || menu.any { it.text("productId") == line.text("productId") && it["isAlcohol"]?.asBoolean == true }
        }
        cart.addProperty("subTotal", money(subTotal))
        cart.addProperty("hasAlcohol", alcohol)
        return cart
    }

    /** Adds the request's products to the cart: a product with the same modifiers adds to its line. */
    private fun add(cart: JsonObject, request: JsonObject): String? {
        val menu = products(cart.text("externalVendorId")) ?: return "No menu for ${cart.text("externalVendorId")}"
        val lines = cart["contents"].asJsonArray
        for (wanted in request["contents"]?.asJsonArray?.map { it.asJsonObject }.orEmpty()) {
            val product = menu.firstOrNull { it.text("productId") == wanted.text("productId") } ?: return "No product ${wanted.text("productId")}"
            val quantity = wanted["quantity"]?.asInt ?: 0
            if (quantity < 1) return "The quantity must be at least 1"
            val offered = product["modifierGrouping"]?.asJsonArray?.flatMap { it.asJsonObject["modifiers"].asJsonArray.map { m -> m.asJsonObject } }.orEmpty()
            val modifiers = wanted["modifiers"]?.asJsonArray?.map { it.asJsonObject }.orEmpty().map { chosen ->
                val modifier = offered.firstOrNull { it.text("modifierId") == chosen.text("modifierId") } ?: return "No modifier ${chosen.text("modifierId")}"
                if (modifier["isSoldOut"]?.asBoolean == true) return "${modifier.text("modifierName")} is sold out"
                modifier.deepCopy().apply { addProperty("quantity", 1) }
            }
            val ids = modifiers.map { it.text("modifierId") }.sortedBy { it }
            val same = lines.map { it.asJsonObject }.firstOrNull { line ->
                line.text("productId") == product.text("productId") && line["modifiers"].asJsonArray.map { it.asJsonObject.text("modifierId") }.sortedBy { it } == ids
            }
            if (same != null) {
                same.addProperty("quantity", same["quantity"].asInt + quantity)
            } else {
                lines.add(JsonObject().apply {
                    addProperty("lineItemId", "line-${nextId++}")
                    listOf("productId", "productName", "productPrice", "originalProductPrice").forEach { key -> product.text(key)?.let { addProperty(key, it) } }
                    addProperty("quantity", quantity)
                    add("modifiers", jsonArray(modifiers))
                    product["productImages"]?.let { add("productThumbnailImages", it) }
                })
            }
        }
        return null
    }

    private fun tax(subTotal: Double) = subTotal * seed.text("taxRate")!!.toDouble()

    /** The user's card of that id, as an order names it. */
    private fun card(uuid: String, id: String?) = WalletService.card(uuid, id)?.let { card ->
        JsonObject().apply {
            addProperty("id", card.text("id"))
            addProperty("last_4", card.text("last_4"))
            addProperty("operator_name", card.text("operatorName"))
            addProperty("operator", card.text("operator"))
        }
    }

    private fun now() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    private fun declined() = error(402, "The card was declined.")

    /** Places the cart's order, paid with one of the user's cards; an in-seat order keeps its seat. */
    private fun submit(call: Call, uuid: String): Reply {
        val cart = carts[call.query["cartId"]] ?: return error(404, "No cart ${call.query["cartId"]}")
        val lines = cart["contents"].asJsonArray.map { it.asJsonObject }
        if (lines.isEmpty()) return error(400, "The cart is empty")
        val card = card(uuid, call.json.asJsonObject["creditCard"]?.asJsonObject?.text("id")) ?: return error(400, "That card is not in the wallet")
        if (!approve) return declined()
        val subTotal = priced(cart).money("subTotal")
        val tax = tax(subTotal)
        val vendor = vendor(cart.text("externalVendorId"))!!
        val number = 5000 + nextId++
        val order = JsonObject().apply {
            addProperty("identifier", "ord-$number")
            addProperty("posOrderId", number.toString())
            addProperty("submitTimestamp", now())
            addProperty("total_amount", money(subTotal))
            addProperty("totalTax", money(tax))
            addProperty("chargeable_final_amount", money(subTotal + tax))
            addProperty("grandTotal", money(subTotal + tax))
            addProperty("tipAmount", "0.00")
            addProperty("vendorProcessingStatusText", "Pending")
            add("vendor", JsonObject().apply {
                addProperty("poiId", vendor.text("poi_id"))
                listOf("poiTitle" to "poi_title", "poiIconUrl" to "poi_icon_url").forEach { (key, from) -> vendor.text(from)?.let { addProperty(key, it) } }
                listOf("vendorAcceptTips", "vendorTipFlatOptions", "vendorPostOrderText").forEach { key -> vendor.text(key)?.let { addProperty(key, it) } }
            })
            add("items", jsonArray(lines.map { line ->
                val modifiers = line["modifiers"].asJsonArray.map { it.asJsonObject }
                JsonObject().apply {
                    addProperty("name", line.text("productName") + if (modifiers.isEmpty()) "" else modifiers.joinToString(", ", " (", ")") { it.text("modifierName")!! })
                    addProperty("quantity", line["quantity"].asInt)
                    addProperty("unitPrice", money(line.money("productPrice") + modifiers.sumOf { it.money("modifierPrice") }))
                }
            }))
            add("creditCard", card)
            call.query["section"]?.let { section ->
                add("seat", JsonObject().apply { addProperty("section", section); addProperty("row", call.query["row"]); addProperty("seat", call.query["seat"]) })
            }
        }
        orders.getOrPut(uuid) { mutableListOf() }.add(0, order)
        carts.remove(cart.text("cartId"))
        return ok(order)
    }

    /** Adds a tip to one of the user's orders, paid with one of the user's cards. */
    private fun tip(call: Call, uuid: String): Reply {
        val body = call.json.asJsonObject
        val order = orders[uuid].orEmpty().firstOrNull { it.text("identifier") == body.text("order_identifier") }
            ?: return error(404, "No order ${body.text("order_identifier")}")
        if (order.has("tipped_order")) return error(409, "The order has a tip already")
        val amount = body.money("total_amount")
        if (amount <= 0.0) return error(400, "The tip must be more than 0")
        val card = card(uuid, body.text("credit_card")) ?: return error(400, "That card is not in the wallet")
        if (!approve) return declined()
        order.addProperty("tipAmount", money(amount))
        order.addProperty("grandTotal", money(order.money("grandTotal") + amount))
        order.add("tipped_order", JsonObject().apply {
            addProperty("identifier", "tip-${nextId++}")
            addProperty("submit_timestamp", now())
            addProperty("final_amount", money(amount))
            addProperty("status", "Completed")
            add("credit_card", card)
        })
        return ok(order)
    }

    override val routes = listOf(
        route("GET", FWK, "/VenueFwk/([^/]+)/platform/tenants/([^/]+)/v1") { call ->
            val config = tenantConfig["tenantAccountConfig"].asJsonObject
            if (call.group(0) != seed.text("apiKey") || call.group(1) != config.text("tenantAccountID")) error(404, "No tenant ${call.group(1)}")
            else ok(tenantConfig)
        },
        route("POST", FWK, "/VenueFwk/v5/MenuList/([^/]+)/([^/]+)/([^/]+)") { call ->
            val config = tenantConfig["tenantAccountConfig"].asJsonObject
            val menu = seed["menus"].asJsonObject[call.group(2)]
            if (call.group(0) != config.text("appId") || call.group(1) != config.text("venueId")) error(404, "No app ${call.group(0)} at venue ${call.group(1)}")
            else if (menu == null) error(404, "No menu ${call.group(2)}")
            else ok(mapOf("menulist" to menu))
        },
        route("GET", PWA, "$KEY/vendors/v1") { call ->
            tenant(call) { ok(mapOf("location_Id" to seed.text("locationId"), "location_Name" to "Premium Seating Arena", "maps" to levels(vendors()))) }
        },
        route("GET", PWA, "$KEY/sections/([^/]+)/vendors/v1") { call ->
            tenant(call) { ok(levels(vendors().filter { vendor -> vendor["sections"].asJsonArray.any { it.asString == call.group(2) } })) }
        },
        route("GET", PWA, "$KEY/seats/v1") { call -> tenant(call) { ok(seed["seats"]) } },
        route("GET", PWA, "$KEY/questionnaires/([^/]+)/v1") { call ->
            tenant(call) { seed["questionnaires"].asJsonObject[call.group(2)]?.let { ok(it) } ?: error(404, "No questionnaire ${call.group(2)}") }
        },
        route("POST", PWA, "$KEY/shoppingcart/v2") { call ->
            tenant(call) {
                val request = call.json.asJsonObject
                val vendor = vendor(request.text("externalVendorId"))
                if (vendor == null || vendor.text("custom_metadata_3") == "mobileOrder=inactive") return@tenant error(400, "${request.text("externalVendorId")} takes no orders")
                val cart = JsonObject().apply {
                    addProperty("cartId", "cart-${nextId++}")
                    addProperty("externalVendorId", request.text("externalVendorId"))
                    addProperty("ecommerceType", request["cartType"]?.asInt ?: 0)
                    add("contents", JsonArray())
                }
                add(cart, request)?.let { return@tenant error(400, it) }
                carts[cart.text("cartId")!!] = cart
                json(201, priced(cart))
            }
        },
        route("GET", PWA, "$KEY/shoppingcart/([^/]+)/v2") { call -> cart(call, 2) { ok(priced(it)) } },
        route("POST", PWA, "$KEY/shoppingcart/([^/]+)/v3") { call ->
            cart(call, 2) { cart -> add(cart, call.json.asJsonObject)?.let { error(400, it) } ?: ok(priced(cart)) }
        },
        route("PUT", PWA, "$KEY/shoppingcart/([^/]+)/lineitem/([^/]+)/v3") { call ->
            cart(call, 2) { cart ->
                val line = cart["contents"].asJsonArray.map { it.asJsonObject }.firstOrNull { it.text("lineItemId") == call.group(3) }
                val quantity = call.json.asJsonObject["quantity"]?.asInt ?: 0
                when {
                    line == null -> error(404, "No line ${call.group(3)}")
                    quantity < 1 -> error(400, "The quantity must be at least 1")
                    else -> { line.addProperty("quantity", quantity); ok(priced(cart)) }
                }
            }
        },
        route("DELETE", PWA, "$KEY/shoppingcart/([^/]+)/lineitem/([^/]+)/v3") { call ->
            cart(call, 2) { cart ->
                if (cart["contents"].asJsonArray.removeAll { it.asJsonObject.text("lineItemId") == call.group(3) }) ok(priced(cart))
                else error(404, "No line ${call.group(3)}")
            }
        },
        route("DELETE", PWA, "$KEY/shoppingcart/([^/]+)/product/([^/]+)/v2") { call ->
            cart(call, 2) { cart ->
                if (cart["contents"].asJsonArray.removeAll { it.asJsonObject.text("productId") == call.group(3) }) ok(priced(cart))
                else error(404, "No product ${call.group(3)} in the cart")
            }
        },
        route("DELETE", PWA, "$KEY/shoppingcart/([^/]+)/v1") { call ->
            cart(call, 2) { cart -> carts.remove(cart.text("cartId")); ok(mapOf("cartId" to cart.text("cartId"), "deleted" to true)) }
        },
        route("GET", PWA, "$KEY/([^/]+)/products/v1") { call ->
            tenant(call) { seed["menusByVendor"].asJsonObject[call.group(2)]?.let { ok(it) } ?: error(404, "No menu for ${call.group(2)}") }
        },
        route("GET", PWA, "$USER/checkout/v1") { call ->
            user(call) {
                val cart = carts[call.query["cartId"]] ?: return@user error(404, "No cart ${call.query["cartId"]}")
                val subTotal = priced(cart).money("subTotal")
                val tax = tax(subTotal)
                ok(mapOf("cartId" to cart.text("cartId"), "subTotal" to money(subTotal), "tax" to money(tax), "total" to money(subTotal + tax)))
            }
        },
        // orders of the wallet's own (not of an ordering cart) and their tips are the wallet billing service's
        route("POST", PWA, "$USER/order/submit/v1") { call -> if (call.query["cartId"] in carts) user(call) { submit(call, it) } else null },
        route("POST", PWA, "$USER/order/tip/v1") { call ->
            val id = call.json.asJsonObject.text("order_identifier")
            if (orders.values.any { list -> list.any { it.text("identifier") == id } }) user(call) { tip(call, it) } else null
        },
        route("GET", PWA, "$USER/orders/v1") { call -> user(call) { ok(jsonArray(orders[it].orEmpty())) } },
        // a loyalty card (its number); a promo code is the wallet's
        route("POST", PWA, "$USER/external/svcard/([^/]+)/v1") { call ->
            if (!call.json.asJsonObject.has("externalId")) null else user(call) { uuid ->
                val partner = call.group(3).toIntOrNull()
                val number = call.json.asJsonObject.text("externalId").orEmpty()
                val cards = loyaltyCards.getOrPut(uuid) { mutableListOf() }
                when {
                    partner == null || partner !in 1..3 -> error(404, "No loyalty partner ${call.group(3)}")
                    number.length < 6 || !number.all { it.isDigit() } -> error(400, "The card number is not valid")
                    cards.any { it.text("externalId") == number } -> error(409, "That card is added already")
                    else -> {
                        val card = JsonObject().apply { addProperty("id", "sv-${nextId++}"); addProperty("partner", partner); addProperty("externalId", number) }
                        cards.add(card)
                        json(201, card)
                    }
                }
            }
        }
    )
}

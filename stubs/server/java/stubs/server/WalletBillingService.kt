/* Replacement server: the billing services that the wallet module (com.alnovex.venuewallet) pays and adds cards
 * through. The commerce server's charge endpoints (order submit, card pre-auth and its commit, ticket orders, tips,
 * gift card purchases) and the card processors: FreedomPay's token service (cwallet.freedompay.com), Element Express
 * for Vantiv (transaction.elementexpress.com, its hosted card entry page included), Authorize.Net
 * (api.authorize.net), Shift4's i4Go (i4go.example) and the Paciolan ticket checkout (paciolan-wallet.example).
 * Each checks what it is sent (the user's own cards, the card number's check digit, the merchant's credentials) and
 * then declines, unless a test's own call has set its flag to approve. A card that a processor tokenizes is added to
 * the user's wallet (WalletService) when the commerce server registers the token. */
package stubs.server

import com.google.gson.JsonObject
import java.net.URLEncoder
import java.util.UUID

object WalletBillingService : Service() {
    private const val HOST = "commerce-api.example"
    private const val PWA = WalletService.PWA
    private const val API = WalletService.API

    /** Whether each billing service approves; only tests set these. */
    var charges = false
    var freedomPay = false
    var vantiv = false
    var authorizeNet = false
    var shift4 = false
    var paciolan = false

    /** Orders submitted, by identifier; pre-authorizations by transaction id (true once committed); tips paid. */
    val orders = LinkedHashMap<String, JsonObject>()
    val preAuths = LinkedHashMap<String, Boolean>()
    val tips = mutableListOf<JsonObject>()
    /** What each processor holds: its sessions or access blocks, and the cards it tokenized, by token. */
    private val sessions = HashMap<String, String>()
    private val tokens = HashMap<String, JsonObject>()
    private val setups = HashMap<String, JsonObject>()

    override fun reset() {
        charges = false; freedomPay = false; vantiv = false; authorizeNet = false; shift4 = false; paciolan = false
        listOf(orders, preAuths, sessions, tokens, setups).forEach { it.clear() }
        tips.clear()
    }

    private fun declined(message: String = "The payment was declined") = error(402, message)

    /** A card number passes its check digit (Luhn) and an expiry month is 1 to 12. */
    private fun validCard(number: String?, month: String?): Boolean {
        val digits = number?.filter { it.isDigit() } ?: return false
        if (digits.length < 12 || month?.toIntOrNull() !in 1..12) return false
        return digits.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }.sum() % 10 == 0
    }

    /** A processor's token for the card, kept with the fields that register it in the wallet. */
    private fun tokenize(prefix: String, number: String, month: String?, year: String?, name: String?): String {
        val token = prefix + UUID.randomUUID().toString().replace("-", "").take(16)
        tokens[token] = JsonObject().apply {
            addProperty("card_number", number); addProperty("exp_month", month?.padStart(2, '0')); addProperty("exp_year", year)
            name?.split(" ")?.let { addProperty("first_name", it.first()); addProperty("last_name", it.drop(1).joinToString(" ")) }
        }
        return token
    }

    private fun register(call: Call, token: String?): Reply {
        val uuid = IdentityService.uuidOf(call) ?: return error(401, "Not signed in")
        val fields = tokens.remove(token ?: "") ?: return error(404, "Unknown card token")
        return WalletService.addCard(uuid, fields)
    }

    /** A user's payment by one of their cards: declined unless charges are approved. */
    private fun charge(uuid: String, cardId: String?, approved: () -> Reply): Reply = when {
        WalletService.card(uuid, cardId) == null -> error(404, "No card $cardId")
        !charges -> declined()
        else -> approved()
    }

    private fun preAuth(call: Call, uuid: String): Reply {
        val body = call.json.asJsonObject
        return charge(uuid, body.text("creditCardId")) {
            val id = "TX-" + WalletService.newId()
            preAuths[id] = false
            ok(mapOf("transactionId" to id, "hmacToken" to UUID.randomUUID().toString(), "paymentToken" to "PT-$id"))
        }
    }

    private fun xml(body: String, tag: String) = Regex("<$tag>([^<]*)</$tag>").find(body)?.groupValues?.get(1)

    override val routes = listOf(
        // the order is charged to the card (or Google Pay's card) chosen; an order with nothing to pay goes through, any other
        // without a card is declined unless charges are approved
        route("POST", HOST, "${PWA}order/submit/v1") { call ->
            WalletService.pwa(call) { uuid ->
                val body = call.json.asJsonObject
                val card = body["creditCard"]?.takeUnless { it.isJsonNull }?.asJsonObject?.text("id")
                val wallet = body["digitalWallet"]?.takeUnless { it.isJsonNull }?.asJsonObject
                val order = JsonObject().apply {
                    addProperty("eCommerceOrderIdentifier", "ORD-" + WalletService.newId()); addProperty("uuid", uuid)
                    listOf("cartId", "locationId", "section", "row", "seat").forEach { addProperty(it, call.query[it]) }
                    addProperty("creditCard", card); addProperty("amountCharged", body.text("amount"))
                }
                val submit = { orders[order.text("eCommerceOrderIdentifier")!!] = order; ok(order) }
                when {
                    card != null -> charge(uuid, card, submit)
                    wallet != null -> if (wallet.text("token").isNullOrEmpty()) error(400, "No payment token") else if (charges) submit() else declined()
                    charges || body.text("amount")?.toDoubleOrNull() == 0.0 -> submit()
                    else -> declined()
                }
            }
        },
        route("POST", HOST, "${API}payments/transactions/pre_auth/") { call ->
            IdentityService.uuidOf(call)?.let { preAuth(call, it) } ?: error(401, "Not signed in")
        },
        route("POST", HOST, "${PWA}tickets/order/v1") { call -> WalletService.pwa(call) { preAuth(call, it) } },
        route("POST", HOST, "${API}payments/transactions/([^/]+)/commit/") { call ->
            when {
                IdentityService.uuidOf(call) == null -> error(401, "Not signed in")
                preAuths[call.group(0)] != false -> error(404, "No open pre-authorization ${call.group(0)}")
                !charges -> declined()
                else -> { preAuths[call.group(0)] = true; ok(mapOf("transactionId" to call.group(0), "status" to "committed")) }
            }
        },
        route("POST", HOST, "${PWA}order/tip/v1") { call ->
            WalletService.pwa(call) { uuid ->
                val body = call.json.asJsonObject
                val order = orders[body.text("order_identifier") ?: ""]?.takeIf { it.text("uuid") == uuid } ?: return@pwa error(404, "No such order")
                if ((body["total_amount"]?.asDouble ?: 0.0) <= 0) return@pwa error(400, "No tip to pay")
                charge(uuid, body.text("credit_card")) {
                    tips.add(body)
                    ok(mapOf("order_identifier" to order.text("eCommerceOrderIdentifier"), "tip_amount" to body["total_amount"].asDouble))
                }
            }
        },
        route("POST", HOST, "${API}sv_products/purchases/") { call ->
            val uuid = IdentityService.uuidOf(call) ?: return@route error(401, "Not signed in")
            val body = call.json.asJsonObject
            val product = WalletService.svProduct(body["svProduct"]?.asInt) ?: return@route error(404, "No such gift card")
            charge(uuid, body.text("creditCard")) {
                WalletService.addSvCard(uuid, product)
                ok(mapOf("identifier" to body.text("eCommerceOrderIdentifier"), "finalAmount" to product.text("amount")))
            }
        },
        // FreedomPay: a session from the commerce server, the card tokenized by FreedomPay, the token registered
        route("POST", HOST, "${PWA}wallet/freedompay/session/v1") { call ->
            WalletService.pwa(call) { uuid -> UUID.randomUUID().toString().let { sessions[it] = uuid; ok(mapOf("sessionKey" to it)) } }
        },
        route("POST", "cwallet.freedompay.com", "/TokenService/tokens") { call ->
            val body = call.json.asJsonObject
            when {
                sessions[call.headers["x-session-key"] ?: ""] == null -> error(401, "No FreedomPay session")
                !validCard(body.text("cardNumber"), body.text("expiryMonth")) -> error(400, "The card number or expiry is not valid")
                !freedomPay -> declined("The card was declined")
                else -> {
                    val number = body.text("cardNumber")!!
                    val token = tokenize("FP", number, body.text("expiryMonth"), body.text("expiryYear"), body.text("nameOnCard"))
                    ok(mapOf("token" to token, "maskedCardNumber" to "*".repeat(number.length - 4) + number.takeLast(4),
                        "nameOnCard" to body.text("nameOnCard"), "expiryMonth" to body["expiryMonth"].asInt, "expiryYear" to body["expiryYear"].asInt))
                }
            }
        },
        route("POST", HOST, "${API}payments/freedompay/credit_cards/") { call ->
            val body = call.json.asJsonObject
            if (sessions[body.text("freedompayAccessToken") ?: ""] == null) error(401, "No FreedomPay session") else register(call, body.text("creditCardToken"))
        },
        // Element Express (Vantiv): a transaction setup, the hosted card entry page, the payment account for its transaction
        route("POST", "transaction.elementexpress.com", "/express.asmx") { call ->
            val body = call.body
            val merchant = WalletService.seed["elementExpress"].asJsonObject
            if (xml(body, "AccountID") != merchant.text("accountId") || xml(body, "AccountToken") != merchant.text("accountToken")) {
                return@route ok(mapOf("Response" to mapOf("ExpressResponseCode" to "101", "ExpressResponseMessage" to "Invalid account")))
            }
            if (body.contains("<TransactionSetup ") || body.contains("<TransactionSetup>")) {
                val id = UUID.randomUUID().toString().uppercase()
                setups[id] = JsonObject().apply { addProperty("returnURL", xml(body, "ReturnURL")); addProperty("zip", xml(body, "BillingZipcode")) }
                ok(mapOf("TransactionSetupResponse" to mapOf("Response" to mapOf("ExpressResponseCode" to "0", "ExpressResponseMessage" to "Success",
                    "TransactionSetup" to mapOf("TransactionSetupID" to id, "ValidationCode" to id.take(8))))))
            } else {
                val token = tokens.keys.firstOrNull { tokens[it]!!.text("transactionId") == xml(body, "TransactionID") }
                    ?: return@route ok(mapOf("PaymentAccountCreateWithTransIDResponse" to mapOf("Response" to mapOf("ExpressResponseCode" to "103", "ExpressResponseMessage" to "Unknown transaction"))))
                val card = tokens[token]!!
                ok(mapOf("PaymentAccountCreateWithTransIDResponse" to mapOf("Response" to mapOf("ExpressResponseCode" to "0", "ExpressResponseMessage" to "Success",
                    "PaymentAccount" to mapOf("PaymentAccountID" to token), "Card" to mapOf("ExpirationMonth" to card.text("exp_month"), "ExpirationYear" to card.text("exp_year")!!.takeLast(2))))))
            }
        },
        route("GET", "transaction.elementexpress.com", "/") { call ->
            if (setups[call.query["TransactionSetupID"] ?: ""] == null) error(404, "No transaction setup")
            else Reply(200, ("<form method='post'><input type='hidden' name='TransactionSetupID' value='${call.query["TransactionSetupID"]}'>" +
                "<input name='CardNumber'><input name='ExpirationMonth'><input name='ExpirationYear'><input name='CVV'><button>Submit</button></form>").toByteArray(), "text/html")
        },
        route("POST", "transaction.elementexpress.com", "/") { call ->
            val form = call.form
            val setupId = form["TransactionSetupID"] ?: ""
            val setup = setups.remove(setupId) ?: return@route error(404, "No transaction setup")
            val number = form["CardNumber"]
            val result = linkedMapOf("TransactionSetupID" to setupId)
            if (!validCard(number, form["ExpirationMonth"]) || !vantiv) result["HostedPaymentStatus"] = "Declined"
            else {
                val transactionId = WalletService.newId()
                val token = tokenize("VT", number!!, form["ExpirationMonth"], "20" + form["ExpirationYear"]!!.takeLast(2), null)
                tokens[token]!!.addProperty("transactionId", transactionId)
                result += mapOf("HostedPaymentStatus" to "Complete", "TransactionID" to transactionId, "ExpressResponseCode" to "0",
                    "LastFour" to number.takeLast(4), "BIN" to number.take(6), "CardLogo" to if (number.startsWith("4")) "Visa" else "Mastercard",
                    "BillingZipcode" to (setup.text("zip") ?: ""))
            }
            val location = setup.text("returnURL") + "?" + result.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
            Reply(200, "<meta http-equiv='refresh' content='0;url=$location'><a href='$location'>Continue</a>".toByteArray(), "text/html")
        },
        route("POST", HOST, "${PWA}wallet/vantiv/card/v1") { call ->
            WalletService.pwa(call) {
                val body = call.json.asJsonObject
                tokens[body.text("token") ?: ""]?.apply { body.text("firstName")?.let { addProperty("first_name", it) }; body.text("lastName")?.let { addProperty("last_name", it) } }
                register(call, body.text("token"))
            }
        },
        // Authorize.Net: the user's customer profile from the commerce server, a payment profile for the card, registered
        route("GET", HOST, "${API}payments/authorize_net/customer_profiles/") { call ->
            val uuid = IdentityService.uuidOf(call) ?: return@route error(401, "Not signed in")
            ok(mapOf("customer_profiles_data" to listOf(mapOf("customer_profile_token" to "CP-" + uuid.take(8), "merchant_account_token" to WalletService.seed["authorizeNet"].asJsonObject.text("login")))))
        },
        route("POST", "api.authorize.net", "/xml/v1/request.api") { call ->
            val body = call.body
            val merchant = WalletService.seed["authorizeNet"].asJsonObject
            fun answer(code: String, text: String, id: String? = null) = ok(mapOf("createCustomerPaymentProfileResponse" to mapOf("customerPaymentProfileId" to id,
                "messages" to mapOf("resultCode" to if (id == null) "Error" else "Ok", "message" to mapOf("code" to code, "text" to text)))))
            val expiry = xml(body, "expirationDate")
            when {
                xml(body, "name") != merchant.text("login") || xml(body, "transactionKey") != merchant.text("transactionKey") -> answer("E00007", "User authentication failed")
                // Any customer profile id that starts with CP- passes, whether or not the commerce
                // route above issued it. Authorize.Net instead looks the customer profile up and
                // answers E00040 when it does not hold it.
                xml(body, "customerProfileId")?.startsWith("CP-") != true -> answer("E00040", "The customer profile was not found")
                !validCard(xml(body, "cardNumber"), expiry?.substringAfter("-")) -> answer("E00013", "The card number or expiry is not valid")
                !authorizeNet -> answer("E00027", "The transaction was declined")
                else -> {
                    val name = listOfNotNull(xml(body, "firstName"), xml(body, "lastName")).joinToString(" ")
                    // Every success makes a new token, so the same card can be added to one
                    // customer profile again and again. Authorize.Net refuses a duplicate payment
                    // profile on the same customer profile with E00039.
                    answer("I00001", "Successful", tokenize("AN", xml(body, "cardNumber")!!, expiry!!.substringAfter("-"), expiry.substringBefore("-"), name))
                }
            }
        },
        route("POST", HOST, "${API}payments/authorize_net/payment_profiles/") { call -> register(call, call.json.asJsonObject.text("payment_profile_token")) },
        // Shift4 i4Go: an access block from the commerce server, the card posted to i4Go, its token registered
        route("POST", HOST, "${API}payments/i4go/get_access_block/") { call ->
            val uuid = IdentityService.uuidOf(call) ?: return@route error(401, "Not signed in")
            val block = UUID.randomUUID().toString()
            sessions[block] = uuid
            ok(mapOf("i4go_accessblock" to block, "i4go_server" to "https://i4go.example", "i4go_response" to "SUCCESS", "i4go_responsecode" to "1"))
        },
        route("POST", "i4go.example", "/") { call ->
            val form = call.form
            val number = form["i4go_cardnumber"]
            when {
                sessions.remove(form["i4go_accessblock"] ?: "") == null -> ok(mapOf("i4go_response" to "INVALID ACCESS BLOCK", "i4go_responsecode" to "611"))
                !validCard(number, form["i4go_expirationmonth"]) -> ok(mapOf("i4go_response" to "INVALID CARD", "i4go_responsecode" to "605"))
                !shift4 -> ok(mapOf("i4go_response" to "DECLINED", "i4go_responsecode" to "302"))
                else -> ok(mapOf("i4go_response" to "SUCCESS", "i4go_responsecode" to "1", "i4go_metatoken" to "IL",
                    "i4go_uniqueid" to tokenize("S4", number!!, form["i4go_expirationmonth"], form["i4go_expirationyear"], form["i4go_cardholdername"]),
                    "i4go_cardtype" to if (number.startsWith("4")) "VS" else "MC", "i4go_expirationmonth" to form["i4go_expirationmonth"], "i4go_expirationyear" to form["i4go_expirationyear"]))
            }
        },
        route("POST", HOST, "${API}payments/credit_cards/register_tokenized_card/") { call ->
            val reply = register(call, call.json.asJsonObject.text("card_token"))
            if (reply.code != 201) reply
            else ok(mapOf("card" to ReplacementServer.gson.fromJson(String(reply.body), JsonObject::class.java), "attempts" to listOf(mapOf("status" to 1, "status_message" to "Verified"))))
        },
        // Paciolan: a guest's ticket order, paid by the card in its payload; the paid cart's order, for the cart's season
        route("POST", "paciolan-wallet.example", "/prod/api/v1/v1/end_user/flyers/orders/submit/") { call ->
            val body = call.json.asJsonObject
            val payment = body["pac_payload"]?.asJsonObject?.get("payments")?.asJsonArray?.firstOrNull()?.asJsonObject
            fun failure(code: Int, type: String) = json(400, mapOf("error_code" to code, "extra" to mapOf("pac_error_type" to type)))
            when {
                payment == null -> failure(43320, "No payment")
                !validCard(payment.text("accountNumber"), payment.text("expirationMonth")) -> failure(43301, "The card number is not valid")
                !paciolan -> failure(43333, "The card was declined")
                else -> ok(mapOf("identifier" to "PAC-" + WalletService.newId(), "final_amount" to body.text("total_amount"),
                    "pac_response" to mapOf("iD" to body.text("pac_cart"), "paid" to body.text("total_amount"), "orders" to listOf(mapOf("order" to WalletService.newId(),
                        "season" to PaciolanService.carts[body.text("pac_cart")]?.get("offers")?.asJsonArray?.firstOrNull()?.asJsonObject?.text("seasonCode"))))))
            }
        }
    )
}

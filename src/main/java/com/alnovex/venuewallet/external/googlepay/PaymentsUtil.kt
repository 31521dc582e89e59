/*
 * Builds Google Pay request data: JSON for readiness checks and payment sheets, and Play Services
 * tokenization parameters chosen by payment provider. JSON requests start from a copy of the
 * shared base version object and add a CARD method that is built fresh on each access. Payment
 * data requests also add a gateway tokenization specification, transaction info and merchant info.
 * Tokenization parameters come from VenueWalletManager.paymentConfig, parsed with Gson into
 * ClientCredentials, using the first FreedomPay or WorldPay entry. Card network names map to
 * numeric code strings, and amounts in micros convert to two-decimal strings.
 */
package com.alnovex.venuewallet.external.googlepay

import android.app.Activity

import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.gson.Gson
import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.model.ClientCredentials
import com.alnovex.venuewallet.model.EmvPaymentProvider
import com.alnovex.venuewallet.utils.EcommerceWalletUtility
import com.venuetize.utils.logs.Logger

import java.math.BigDecimal
import java.math.RoundingMode

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Contains helper methods for dealing with the Payments API.
 */
object PaymentsUtil {
    /**
     * Divisor used by microsToString; one currency unit is 1,000,000 micros.
     */
    val MICROS = BigDecimal(1000000.0)

    const val GPAY = 2

    const val BIN_NUMBER = "000000"

    /**
     * A JSON object indicating the minimum supported version.
     */
    private val baseRequest = JSONObject()
        .put("apiVersion", 2)
        .put("apiVersionMinor", 0)

    /**
     * An array of supported card networks.
     */
    private val allowedCardNetworks = JSONArray(Constants.SUPPORTED_NETWORKS)

    /**
     * An array of supported authentication methods.
     */
    private val allowedCardAuthMethods =
        JSONArray(Constants.SUPPORTED_METHODS)

    /**
     * Describe your app's support for the CARD payment method.
     *
     * @return A CARD PaymentMethod object describing accepted cards.
     * @throws JSONException
     */
    @get:Throws(JSONException::class)
    private val baseCardPaymentMethod: JSONObject
        /**
         * A new object is built on every access, so callers that add keys to it (as
         * cardPaymentMethod does) never change the object used by isReadyToPayRequest. It asks for
         * a full billing address next to the allowed auth methods and card networks.
         */
        private get() {
            val cardPaymentMethod = JSONObject()
            val parameters = JSONObject()
            parameters.put("allowedAuthMethods", allowedCardAuthMethods)
            parameters.put("allowedCardNetworks", allowedCardNetworks)
            parameters.put("billingAddressRequired", true)
            val billingAddressParameters =
                JSONObject()
            billingAddressParameters.put("format", "FULL")
            parameters.put("billingAddressParameters", billingAddressParameters)
            cardPaymentMethod.put("type", "CARD")
            cardPaymentMethod.put("parameters", parameters)
            return cardPaymentMethod
        }

    /**
     * Describe the expected returned payment data for the CARD payment method
     *
     * @return A CARD PaymentMethod describing accepted cards and optional fields.
     * @throws JSONException
     */
    @get:Throws(JSONException::class)
    private val cardPaymentMethod: JSONObject
        /**
         * Extends a fresh base card method with the gateway tokenization specification, which
         * payment data requests need and readiness checks leave out; the RuntimeException from
         * gatewayTokenizationSpecification passes straight through this getter.
         */
        private get() {
            val cardPaymentMethod =
                baseCardPaymentMethod
            cardPaymentMethod.put("tokenizationSpecification", gatewayTokenizationSpecification())
            return cardPaymentMethod
        }

    /**
     * Gateway Integration: Identify your gateway and your app's gateway merchant identifier.
     *
     * @return Payment data tokenization for the CARD payment method.
     * @throws JSONException
     */
    @Throws(JSONException::class)
    private fun gatewayTokenizationSpecification(): JSONObject {
        // With no gateway parameters configured, a RuntimeException is thrown instead of returning
        // a specification with empty parameters, and callers that catch only JSONException will
        // not stop it.
        if (Constants.PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS.isEmpty()) {
            throw RuntimeException(
                "Please edit the Constants.java file to add gateway name and " +
                        "other parameters your processor requires"
            )
        }
        return JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            // The configured parameters are wrapped in a new JSONObject under "parameters", next
            // to the fixed PAYMENT_GATEWAY type.
            put(
                "parameters",
                JSONObject(Constants.PAYMENT_GATEWAY_TOKENIZATION_PARAMETERS)
            )
        }
    }

    /**
     * Direct Integration is not configured; always fails.
     */
    private fun directTokenizationSpecification(): JSONObject {
        throw RuntimeException(
            "Please edit the Constants.java file to add protocol version & " +
                    "public key."
        )
    }

    /**
     * An object describing information requested in a Google Pay payment sheet
     *
     * @return PaymentDataRequest JSON object.
     */
    val isReadyToPayRequest: JSONObject?
        get() = try {

            // Copies baseRequest through its string form so that adding allowedPaymentMethods here
            // leaves the shared base object unchanged for later requests.
            val isReadyToPayRequest =
                JSONObject(baseRequest.toString())
            // Readiness checks list only the base card method, without a tokenization
            // specification.
            isReadyToPayRequest.put(
                "allowedPaymentMethods",
                JSONArray().put(baseCardPaymentMethod)
            )
            isReadyToPayRequest
        } catch (e: JSONException) {
            // A JSONException from any put yields null, so callers must handle a missing request.
            null
        }

    @Throws(JSONException::class)
    private fun getMerchantInfo(): JSONObject {
        // The same fixed merchant name is placed in every payment data request.
        return JSONObject().put("merchantName", "Example Merchant")
    }

    /**
     * Creates an instance of [PaymentsClient] for use in an [Activity] using the
     * test environment.
     *
     * @param activity is the caller's activity.
     */
    fun createPaymentsClient(activity: Activity): PaymentsClient {
        // The environment is fixed to ENVIRONMENT_TEST, so clients made here never target
        // production.
        val walletOptions =
            Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * Information about the transaction being paid for
     *
     * @return Transaction price, status, country and currency.
     * @throws JSONException
     */
    @Throws(JSONException::class)
    private fun getTransactionInfo(price: String): JSONObject {
        val transactionInfo = JSONObject()
        // The price string is stored exactly as given, so the caller formats it first, e.g.
        // "12.50"; FINAL marks it as the final total, in US dollars for the US.
        transactionInfo.put("totalPrice", price)
        transactionInfo.put("totalPriceStatus", "FINAL")
        transactionInfo.put("countryCode", "US")
        transactionInfo.put("currencyCode", "USD")
        return transactionInfo
    }

    /**
     * An object describing information requested in a Google Pay payment sheet
     *
     * @return Payment data expected by your app.
     */
    fun getPaymentDataRequest(price: String): JSONObject? {
        return try {
            // Same copy of baseRequest as the readiness request; then the card method with
            // tokenization, the transaction info and the merchant info are added.
            val paymentDataRequest = JSONObject(baseRequest.toString())
            paymentDataRequest.put(
                "allowedPaymentMethods",
                JSONArray().put(cardPaymentMethod)
            )
            paymentDataRequest.put("transactionInfo", getTransactionInfo(price))
            paymentDataRequest.put("merchantInfo", getMerchantInfo())
            paymentDataRequest
        } catch (e: JSONException) {
            // Only JSONException becomes null; the RuntimeException for missing gateway parameters
            // propagates to the caller.
            null
        }
    }

    fun getCardOperator(paymentData: PaymentData): String {
        // Stays an empty string when the payment data has no card info.
        var provider = ""
        if (paymentData.cardInfo != null) {
            val cardNetwork = paymentData.cardInfo.cardNetwork
            // Matching is exact and case-sensitive: "VISA", "Visa" and "visa" all give "1", while
            // any spelling not listed, such as "ViSa", falls to "99". Both "DINERS" and "Diners
            // Club" give "6".
            provider = when (cardNetwork) {
                "VISA" -> {
                    "1"
                }
                "MASTERCARD" -> {
                    "2"
                }
                "DISCOVER" -> {
                    "4"
                }
                "AMEX" -> {
                    "3"
                }
                "JCB" -> {
                    "5"
                }
                "DINERS" -> {
                    "6"
                }
                "Diners Club" -> {
                    "6"
                }
                "INTERAC" -> {
                    "7"
                }
                "Visa" -> {
                    "1"
                }
                "Mastercard" -> {
                    "2"
                }
                "Discover" -> {
                    "4"
                }
                "Amex" -> {
                    "3"
                }
                "Jcb" -> {
                    "5"
                }
                "Interac" -> {
                    "7"
                }
                "amex" -> {
                    "3"
                }
                "american Express" -> {
                    "3"
                }
                "mastercard" -> {
                    "2"
                }
                "visa" -> {
                    "1"
                }
                "jcb" -> {
                    "5"
                }
                "interac" -> {
                    "7"
                }
                "discover" -> {
                    "4"
                }
                else -> {
                    "99"
                }
            }
        }
        return provider
    }

    /**
     * Selects tokenization parameters from the provider id string, which is parsed with toInt, so
     * a non-numeric value throws NumberFormatException to the caller. The VANTIV value uses the
     * WorldPay config together with the cart and order ids; FREEDOMPAY and every other value use
     * the FreedomPay config. Returns null when the selected config is missing or incomplete.
     */
    fun getPaymentTokenizationParams(provider : String,
                                     cartId : String,
                                     orderIdentifier: String) : PaymentMethodTokenizationParameters?{
        //Build the JSON payloads that will be returned by the GPay payment sheet based on user selected paymentProvider
        val paymentProvider = provider.toInt()
        return when (paymentProvider){
            (EmvPaymentProvider.FREEDOMPAY.value) -> {
                getGenericPayload(paymentProvider)
            }
            (EmvPaymentProvider.VANTIV.value) -> {
                getWorldPayPayload(cartId, orderIdentifier)
            }
            else -> {
                getGenericPayload(paymentProvider)
            }
        }
    }

    private fun getGenericPayload(paymentProvider: Int): PaymentMethodTokenizationParameters? {
        // Without a payment config no parsing is tried and null is returned.
        val paymentConfig = VenueWalletManager.paymentConfig
        if (paymentConfig != null){
            val walletConfig = EcommerceWalletUtility.getWalletConfig(paymentConfig)
            try {
                val gson = Gson()
                // Gson maps the wallet config into ClientCredentials; a parse failure is swallowed
                // by the catch below and ends in null.
                val clientCredentials: ClientCredentials? = gson.fromJson(walletConfig, ClientCredentials::class.java)
                if (clientCredentials != null && clientCredentials.freedomPayConfig != null) {
                    // Only the first FreedomPay entry is read; an empty list throws
                    // IndexOutOfBoundsException, which the catch turns into a null result.
                    val gateway = clientCredentials.freedomPayConfig!![0].gateway
                    val gatewayMerchantId = clientCredentials.freedomPayConfig!![0].gatewayMerchantId
                    // Gateway and merchant id must both be present; the result is a
                    // PAYMENT_GATEWAY specification carrying exactly these two parameters.
                    return if (gateway != null && gatewayMerchantId != null) {
                        PaymentMethodTokenizationParameters.newBuilder() //type of tokenizationSpecification
                            .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                            .addParameter("gateway", gateway)
                            .addParameter(
                                "gatewayMerchantId",
                                gatewayMerchantId
                            )
                            .build()
                    } else {
                        null
                    }
                }
            } catch (e : Exception){
            }
        }
        // Reached when the config, the credentials or the FreedomPay list is missing, or after
        // parsing threw.
        return null
    }

    private fun getWorldPayPayload(
        cartId: String,
        orderIdentifier: String
    ): PaymentMethodTokenizationParameters? {
        val paymentConfig = VenueWalletManager.paymentConfig
        return if (paymentConfig != null) {
            val walletConfig = EcommerceWalletUtility.getWalletConfig(paymentConfig)
            try {
                val gson = Gson()
                val clientCredentials: ClientCredentials? = gson.fromJson(walletConfig, ClientCredentials::class.java)
                if (clientCredentials != null && clientCredentials.worldPayConfig != null) {
                    // As in getGenericPayload, only the first WorldPay entry is used, and an empty
                    // list ends in the catch.
                    val gateway = clientCredentials.worldPayConfig!![0].gateway
                    val merchantPayPageId = clientCredentials.worldPayConfig!![0].merchantPayPageId
                    val merchantReportGroup = clientCredentials.worldPayConfig!![0].merchantReportGroup
                    // All three fields are required. Every parameter key after "gateway" is
                    // prefixed with the gateway value: gateway "gw" with cartId "C1" and
                    // orderIdentifier "O1" gives "gw:merchantOrderId" = "C1" and
                    // "gw:merchantTransactionId" = "O1".
                    return if (gateway != null && merchantPayPageId != null && merchantReportGroup != null) {
                        PaymentMethodTokenizationParameters.newBuilder() //type of tokenizationSpecification
                            .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY)
                            .addParameter("gateway", gateway)
                            .addParameter(
                                "$gateway:merchantPayPageId",
                                "$merchantPayPageId"
                            )
                            .addParameter("$gateway:merchantOrderId", "$cartId")
                            .addParameter(
                                "$gateway:merchantTransactionId", "$orderIdentifier"
                            )
                            .addParameter(
                                "$gateway:merchantReportGroup",
                                "$merchantReportGroup"
                            )
                            .build()
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                Logger.d("")
            }
            // Falls through to null when the credentials or the WorldPay list are missing, or
            // after an exception.
            null
        } else {
            null
        }
    }

}

/**
 * Converts an amount in micros (currency unit multiplied by 1,000,000) to a two-decimal string.
 */
fun Long.microsToString(): String {
    // Calling divide without a MathContext is exact here, because dividing by a power of ten
    // always terminates. Rounding is half-even at the second decimal: 12345678 micros gives
    // 12.345678 and then "12.35", while 12345000 gives the tie 12.345, which rounds to the even
    // "12.34".
    return BigDecimal(this)
        .divide(PaymentsUtil.MICROS)
        .setScale(2, RoundingMode.HALF_EVEN)
        .toString()
}

package com.alnovex.venuewallet.external.googlepay

import android.app.Activity
import android.util.Log

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.CardRequirements
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.ShippingAddressRequirements
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.notifiers.GooglePayNotifier

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Wraps one PaymentsClient bound to the given Activity. Constructing it starts a readiness check,
 * and the answer reaches notifier later, asynchronously.
 */
class GPayMaster (context : Activity, notifier: GooglePayNotifier) {

    var context: Activity = context
    var paymentsClient : PaymentsClient
    var notifier: GooglePayNotifier = notifier

    init {
        //Establishing GooglePay Config and getting client
        val options =
            Wallet.WalletOptions.Builder().setEnvironment(
                getEnvironment()
            ).build()
        // Must be assigned before isReadyToPayRequest runs below, since that call uses this
        // client.
        paymentsClient = Wallet.getPaymentsClient(context, options)
        //making a call to initial IsReadyToPay check
        isReadyToPayRequest()
    }

    /**
     * Determine the user's ability to pay with a payment method supported via Google Pay.
     */
    fun isReadyToPayRequest() {
        // Built from the top-level baseConfigurationJson, not from
        // PaymentsUtil.isReadyToPayRequest.
        val isReadyToPayRequest = IsReadyToPayRequest.fromJson(baseConfigurationJson().toString())

        val task = paymentsClient.isReadyToPay(isReadyToPayRequest)
        task.addOnCompleteListener { completedTask ->
            try {
                // Rethrows the task's failure as ApiException. In that case, and when the result
                // is null, the notifier is never called.
                val result = completedTask.getResult(
                    ApiException::class.java
                )
                result?.let(::setGooglePayAvailable)
            } catch (exception: ApiException) {
                Log.w("isReadyToPay failed", exception)
            }
        }
    }

    /**
     * Get Environment details based on build variants
     */
    private fun getEnvironment() : Int{
        val env = context.resources.getString(R.string.vz_sdk_variant)
        // Only "prod" selects production; every other value, including unknown ones, falls back to
        // the test environment.
        return when (env) {
            "prod" -> WalletConstants.ENVIRONMENT_PRODUCTION
            "dev" -> WalletConstants.ENVIRONMENT_TEST
            "stage" -> WalletConstants.ENVIRONMENT_TEST
            else -> WalletConstants.ENVIRONMENT_TEST
        }
    }

    /**
     * Notifies whether Google Pay is available.
     *
     * @param available isReadyToPay API response.
     */
    private fun setGooglePayAvailable(available: Boolean) {
        if (available) {
            notifier.onGooglePayAvailableNotifier(true)
        } else {
            notifier.onGooglePayAvailableNotifier(false)
        }
    }

    /**
     * Setup and present the Google Pay Sheet for payment data
     *
     * @param paymentData data containing all details nessesary for making a payment
     */
    fun requestPayment(paymentData: GPayPaymentData) {
        // Value passed in for token price
        val price = String.format(Locale.US, "%.2f", paymentData.payTotal)

        val shippingAddressParameters =
            ShippingAddressRequirements.newBuilder().addAllowedCountryCode("US").build()

        // price is the Double rounded to two decimals, e.g. payTotal 12.5 gives "12.50", sent as
        // the final USD total.
        val transactionInfo =
            TransactionInfo.newBuilder()
                .setCurrencyCode("USD")
                .setTotalPrice(price)
                .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
                .build()

        // Keep in step with the network names in getCardPaymentMethod, which drive the readiness
        // check.
        val allowedCardNetworks = listOf(
            WalletConstants.CARD_NETWORK_AMEX,
            WalletConstants.CARD_NETWORK_DISCOVER,
            WalletConstants.CARD_NETWORK_INTERAC,
            WalletConstants.CARD_NETWORK_JCB,
            WalletConstants.CARD_NETWORK_MASTERCARD,
            WalletConstants.CARD_NETWORK_VISA
        )
        val cardRequirements =
            CardRequirements.newBuilder()
                .addAllowedCardNetworks(allowedCardNetworks)
                .setBillingAddressRequired(true)
                .setBillingAddressFormat(WalletConstants.BILLING_ADDRESS_FORMAT_MIN)
                .build()

        // getting payment provider and their respective tokenization params
        val paymentDataRequestJson = context.resources.getString(R.string.emvwallet_payment_provider)
        // These !! checks, params!! and provider.toInt in getPaymentTokenizationParams all throw
        // before loadPaymentData. A missing cartId, orderIdentifier or provider config therefore
        // shows no sheet.
        val cartId = paymentData.cartId!!
        val orderId = paymentData.orderIdentifier!!
        val params = PaymentsUtil.getPaymentTokenizationParams(
            paymentDataRequestJson, cartId, orderId
        )

        //making the payload data and calling paymentsClient to load GPay payment UI
        val request =
            PaymentDataRequest.newBuilder()
                // We are requesting only the following properties:
                // ALLOWED_AUTHENTICATION_METHODS = ['PAN_ONLY', ' CRYPTOGRAM_3DS'];
                // ALLOWED_CARD_NETWORKS = ['AMEX', DISCOVER', 'INTERAC', 'JCB', 'MASTERCARD', 'VISA']
                .addAllowedPaymentMethods(listOf(
                    WalletConstants.PAYMENT_METHOD_CARD,
                    WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD
                ))
                .setCardRequirements(cardRequirements)
                .setTransactionInfo(transactionInfo)
                .setPaymentMethodTokenizationParameters(params!!)
                .setShippingAddressRequired(true)
                .setPhoneNumberRequired(true)
                .setEmailRequired(true)
                .setShippingAddressRequirements(shippingAddressParameters)
                .build()

        // The result arrives in context's onActivityResult under LOAD_PAYMENT_DATA_REQUEST_CODE,
        // so the activity must match on 991 to read it.
        AutoResolveHelper.resolveTask(
            paymentsClient.loadPaymentData(request), context,
            LOAD_PAYMENT_DATA_REQUEST_CODE
        )
    }

    companion object Factory {
        //Activity Code
        const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991

        //Creates new instance of GPayMaster
        fun getInstance(context: Activity, notifier: GooglePayNotifier) : GPayMaster{
            // Each call makes a new instance, and so runs another readiness check and notifier
            // callback.
            return GPayMaster(context, notifier)
        }
    }

}

/**
 * Base request used for the isReadyToPay check; an empty object if it cannot be built.
 */
fun baseConfigurationJson(): JSONObject {
    // Any JSONException yields an empty object instead of propagating.
    return try {
        JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put("allowedPaymentMethods", JSONArray().put(getCardPaymentMethod()))
    } catch (e: JSONException) {
        JSONObject()
    }
}

/**
 * CARD payment method with the supported auth methods and card networks.
 */
fun getCardPaymentMethod(): JSONObject {
    // Same networks as allowedCardNetworks in requestPayment; changing one list alone makes the
    // readiness check disagree with the sheet.
    val allowedCardNetworks = arrayOf("VISA", "MASTERCARD", "AMEX", "DISCOVER", "JCB", "INTERAC")
    val allowedAuthMethods = arrayOf("PAN_ONLY", "CRYPTOGRAM_3DS")
    val cardPaymentMethod = JSONObject()
    // Any exception is swallowed, leaving the object with only the fields put before it.
    try {
        cardPaymentMethod.put("type", "CARD")
        cardPaymentMethod.put(
            "parameters",
            JSONObject()
                .put("allowedAuthMethods", JSONArray(allowedAuthMethods))
                .put("allowedCardNetworks", JSONArray(allowedCardNetworks))
        )
    } catch (e: Exception) {
    }
    return cardPaymentMethod
}

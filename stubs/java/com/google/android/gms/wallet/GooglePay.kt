/* Stand-in for Google Pay (com.google.android.gms.wallet, play-services-wallet, which the registry does not
 * serve), outside code: only the members this project calls. Google Pay is a payment service: the stand-in is
 * never ready to pay and declines every payment sheet, unless a test's own call sets PaymentsClient.readyToPay;
 * then the sheet pays with a Visa card, handing back a payment token made for the payment. */
package com.google.android.gms.wallet

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
    const val CARD_NETWORK_AMEX = 1
    const val CARD_NETWORK_DISCOVER = 2
    const val CARD_NETWORK_JCB = 3
    const val CARD_NETWORK_MASTERCARD = 4
    const val CARD_NETWORK_VISA = 5
    const val CARD_NETWORK_INTERAC = 6
    const val PAYMENT_METHOD_CARD = 1
    const val PAYMENT_METHOD_TOKENIZED_CARD = 2
    const val TOTAL_PRICE_STATUS_FINAL = 3
    const val BILLING_ADDRESS_FORMAT_MIN = 0
    const val PAYMENT_METHOD_TOKENIZATION_TYPE_PAYMENT_GATEWAY = 1
}

class Wallet private constructor() {
    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_TEST
            fun setEnvironment(environment: Int) = apply { this.environment = environment }
            fun build() = WalletOptions(environment)
        }
    }

    companion object {
        @JvmStatic
        fun getPaymentsClient(activity: Activity, options: WalletOptions) = PaymentsClient(options.environment)
    }
}

class IsReadyToPayRequest private constructor(val json: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String) = IsReadyToPayRequest(json)
    }
}

class PaymentsClient(val environment: Int) {
    /**
     * The request is ignored here, unlike Google Pay, which checks its allowed payment methods
     * against the user's cards.
     */
    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forResult(readyToPay)

    /** No payment sheet is shown: the payment is declined, unless Google Pay is ready to pay. */
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> =
        if (readyToPay) Tasks.forResult(PaymentData(CardInfo("VISA"), PaymentMethodToken("gpay-" + java.util.UUID.randomUUID())))
        else Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED, "Payment declined")))

    companion object {
        /** Whether the device is ready to pay; only a test sets it. */
        @JvmStatic
        var readyToPay = false
    }
}

object AutoResolveHelper {
    const val RESULT_ERROR = 1

    /** Hands the payment, or its decline, to the activity's onActivityResult under requestCode. */
    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener {
            val data = Intent()
            val resultCode = when {
                it.isSuccessful -> Activity.RESULT_OK.also { _ -> (it.result as? PaymentData)?.putInto(data) }
                it.exception is ApiException -> Activity.RESULT_CANCELED
                else -> RESULT_ERROR
            }
            // as the payment sheet's activity hands its result back once it closes
            Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                .apply { isAccessible = true }.invoke(activity, requestCode, resultCode, data)
        }
    }
}

class ShippingAddressRequirements private constructor(val countryCodes: List<String>) {
    class Builder {
        private val countryCodes = ArrayList<String>()
        fun addAllowedCountryCode(code: String) = apply { countryCodes.add(code) }
        fun build() = ShippingAddressRequirements(countryCodes)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class TransactionInfo private constructor(val currencyCode: String?, val totalPrice: String?, val totalPriceStatus: Int) {
    class Builder {
        private var currencyCode: String? = null
        private var totalPrice: String? = null
        private var totalPriceStatus = 0
        fun setCurrencyCode(code: String) = apply { currencyCode = code }
        fun setTotalPrice(price: String) = apply { totalPrice = price }
        fun setTotalPriceStatus(status: Int) = apply { totalPriceStatus = status }
        fun build() = TransactionInfo(currencyCode, totalPrice, totalPriceStatus)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class CardRequirements private constructor(val networks: List<Int>, val billingAddressRequired: Boolean, val billingAddressFormat: Int) {
    class Builder {
        private val networks = ArrayList<Int>()
        private var billingAddressRequired = false
        private var billingAddressFormat = WalletConstants.BILLING_ADDRESS_FORMAT_MIN
        fun addAllowedCardNetworks(list: Collection<Int>) = apply { networks.addAll(list) }
        fun setBillingAddressRequired(required: Boolean) = apply { billingAddressRequired = required }
        fun setBillingAddressFormat(format: Int) = apply { billingAddressFormat = format }
        fun build() = CardRequirements(networks, billingAddressRequired, billingAddressFormat)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class PaymentMethodTokenizationParameters private constructor(val type: Int, val parameters: Map<String, String>) {
    class Builder {
        private var type = 0
        private val parameters = LinkedHashMap<String, String>()
        fun setPaymentMethodTokenizationType(type: Int) = apply { this.type = type }
        fun addParameter(name: String, value: String) = apply { parameters[name] = value }
        fun build() = PaymentMethodTokenizationParameters(type, parameters)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class PaymentDataRequest private constructor() {
    val paymentMethods = ArrayList<Int>()
    var cardRequirements: CardRequirements? = null
    var transactionInfo: TransactionInfo? = null
    var tokenizationParameters: PaymentMethodTokenizationParameters? = null
    var shippingAddressRequired = false
    var phoneNumberRequired = false
    var emailRequired = false
    var shippingAddressRequirements: ShippingAddressRequirements? = null

    class Builder {
        private val request = PaymentDataRequest()
        fun addAllowedPaymentMethods(methods: Collection<Int>) = apply { request.paymentMethods.addAll(methods) }
        fun setCardRequirements(value: CardRequirements) = apply { request.cardRequirements = value }
        fun setTransactionInfo(value: TransactionInfo) = apply { request.transactionInfo = value }
        fun setPaymentMethodTokenizationParameters(value: PaymentMethodTokenizationParameters) = apply { request.tokenizationParameters = value }
        fun setShippingAddressRequired(value: Boolean) = apply { request.shippingAddressRequired = value }
        fun setPhoneNumberRequired(value: Boolean) = apply { request.phoneNumberRequired = value }
        fun setEmailRequired(value: Boolean) = apply { request.emailRequired = value }
        fun setShippingAddressRequirements(value: ShippingAddressRequirements) = apply { request.shippingAddressRequirements = value }
        fun build() = request
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class CardInfo(val cardNetwork: String)

class PaymentMethodToken(val token: String)

class PaymentData(val cardInfo: CardInfo, val paymentMethodToken: PaymentMethodToken?) {
    fun putInto(intent: Intent) {
        intent.putExtra(EXTRA, arrayOf(cardInfo.cardNetwork, paymentMethodToken?.token))
    }

    companion object {
        private const val EXTRA = "com.google.android.gms.wallet.PaymentData"

        @JvmStatic
        fun getFromIntent(data: Intent): PaymentData? =
            data.getStringArrayExtra(EXTRA)?.let { PaymentData(CardInfo(it[0]!!), it[1]?.let { token -> PaymentMethodToken(token) }) }
    }
}

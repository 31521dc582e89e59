/*
 * Works out the base URLs for the wallet's remote services from the SDK variant and region string
 * resources, then passes each URL to one of two Retrofit factories to build a
 * VenueWalletApiServices. The URLs are companion-object vars, so every instance shares them:
 * constructing an instance rewrites them, and every getter reads whatever the latest construction
 * left there. Each getter call builds a fresh Retrofit and service. Getters backed by
 * VenueWalletClient.getClient parse JSON with Gson, while those backed by VenueWalletClient1 or
 * getStringClient return raw strings.
 */
package com.alnovex.venuewallet.retrofit

import android.content.Context
import com.alnovex.venuewallet.R
import com.venuetize.utils.network.endpoints.EndPoints
import com.venuetize.utils.network.endpoints.VzModuleType

/**
 * The context is only read during init, to look up the variant and region strings.
 */
class VenueWalletApiUtils(var context: Context) {



    /**
     * Runs two independent passes: the first sets the payment URLs by variant, the second sets the
     * commerce and proxy URLs. A variant the first when does not match, such as "uat", keeps the
     * companion defaults for TRANSACTIONSETUP_URL, CHECKOUT_PAY_URL and FREEDOMPAY_URL.
     */
    init {
        // Payment endpoints depend on the SDK variant
        when (context.resources.getString(R.string.vz_sdk_variant)) {

            "dev" -> {

                TRANSACTIONSETUP_URL = "https://certtransaction.elementexpress.com"

                CHECKOUT_PAY_URL = "http://checkout-uat.example:8080/"

                FREEDOMPAY_URL = "https://cwallet.uat.freedompay.com/TokenService/"
            }

            "stage" -> {

                TRANSACTIONSETUP_URL = "https://certtransaction.elementexpress.com"

                CHECKOUT_PAY_URL = "http://checkout-uat.example:8080/"

                FREEDOMPAY_URL = "https://cwallet.uat.freedompay.com/TokenService/"
            }

            "prod" -> {

                TRANSACTIONSETUP_URL = "https://transaction.elementexpress.com"

                CHECKOUT_PAY_URL = "http://checkout-uat.example:8080/"

                FREEDOMPAY_URL = "https://cwallet.freedompay.com/TokenService/"
            }
        }

        // Outside us-east the commerce domain needs a variant path prefix
        if (context.resources.getString(R.string.vz_sdk_variant) == "stage") {

            // Example: variant "stage" with region "eu-west" gives BASE_URL = commerce domain +
            // "/stage/api/v1/" and PAY_URL = domain + "/stage/", while region "US-East" matches
            // ignoring case and gives domain + "/api/v1/".
            val stage = if (context.getString(R.string.vz_region_code)
                    .equals("us-east", ignoreCase = true)
            ) "" else "/stage"

            BASE_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) + "$stage/api/v1/"

            PAY_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) + "$stage/"

            PROXY_URL = EndPoints.getDomainFor(VzModuleType.PROXY) + "/21/api-v2/"

        } else if (context.resources.getString(R.string.vz_sdk_variant) == "uat") {

            // The "uat" variant maps to the "/dev" path prefix outside us-east.
            val stage = if (context.getString(R.string.vz_region_code)
                    .equals("us-east", ignoreCase = true)
            ) "" else "/dev"

            BASE_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) + "$stage/api/v1/"

            PAY_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) + "$stage/"

            PROXY_URL = EndPoints.getDomainFor(VzModuleType.PROXY) + "/21/api-v2/"

        } else if (context.resources.getString(R.string.vz_sdk_variant) == "dev") {

            // The "dev" variant maps to the "/qa" path prefix outside us-east.
            val stage = if (context.getString(R.string.vz_region_code)
                    .equals("us-east", ignoreCase = true)
            ) "" else "/qa"

            BASE_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) + "$stage/api/v1/"

            PAY_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) + "$stage/"

            PROXY_URL = EndPoints.getDomainFor(VzModuleType.PROXY) + "/21/api-v2/"

        } else {

            // This branch handles "prod" and also any unrecognised variant, both using the "/prod"
            // prefix outside us-east.
            val stage = if (context.getString(R.string.vz_region_code)
                    .equals("us-east", ignoreCase = true)
            ) "" else "/prod"

            BASE_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) + "$stage/api/v1/"

            PAY_URL = EndPoints.getDomainFor(VzModuleType.COMMERCE) + "$stage/"

            // The proxy path segment here is 16; the stage, uat and dev branches use 21.
            PROXY_URL = EndPoints.getDomainFor(VzModuleType.PROXY) + "/16/api-v2/"

        }


        // Set for every variant. The appended "/" matters because Retrofit requires a base URL to
        // end in a slash.
        EVENTS_BASE_URL =  EndPoints.getDomainFor(VzModuleType.TIM) + "/"

        TICKET_PAY_URL = EndPoints.getDomainFor(VzModuleType.TM_PURCHASE) + "/"

    }

    /**
     * Uses the long-timeout string client against the ticket purchase domain.
     */
    val ticketAuthService: VenueWalletApiServices
        get() = VenueWalletClient1.getClient(TICKET_PAY_URL).create(
            VenueWalletApiServices::class.java
        )

    /**
     * Gson client on the commerce API path. aPITicketService below uses the same URL but returns
     * strings and has longer timeouts.
     */
    val aPIService: VenueWalletApiServices
        get() = VenueWalletClient.getClient(BASE_URL).create(VenueWalletApiServices::class.java)

    val aPITicketService: VenueWalletApiServices
        get() = VenueWalletClient1.getClient(BASE_URL).create(VenueWalletApiServices::class.java)

    val aPIStringService: VenueWalletApiServices
        get() = VenueWalletClient1.getClient(PAY_URL).create(VenueWalletApiServices::class.java)

    val transactionSetupUrl: VenueWalletApiServices
        get() = VenueWalletClient1.getClient(TRANSACTIONSETUP_URL).create(VenueWalletApiServices::class.java)

    /**
     * proxyUrl parses JSON, while proxyStringUrl targets the same PROXY_URL and returns raw
     * strings.
     */
    val proxyUrl: VenueWalletApiServices
        get() = VenueWalletClient.getClient(PROXY_URL).create(VenueWalletApiServices::class.java)


    val proxyStringUrl: VenueWalletApiServices
        get() = VenueWalletClient.getStringClient(PROXY_URL).create(VenueWalletApiServices::class.java)

    /**
     * Targets PAY_URL, the commerce root, with Gson parsing; stringBaseUrl is the same URL with
     * string responses.
     */
    val baseUrl: VenueWalletApiServices
        get() = VenueWalletClient.getClient(PAY_URL).create(VenueWalletApiServices::class.java)

    /**
     * Every variant assigns CHECKOUT_PAY_URL the same value, so this target does not change with
     * the variant.
     */
    val baseStringUrl: VenueWalletApiServices
        get() = VenueWalletClient.getStringClient(CHECKOUT_PAY_URL).create(VenueWalletApiServices::class.java)

    val stringBaseUrl: VenueWalletApiServices
        get() = VenueWalletClient1.getClient(PAY_URL).create(VenueWalletApiServices::class.java)

    val eventsUrl: VenueWalletApiServices
        get() = VenueWalletClient.getClient(EVENTS_BASE_URL).create(VenueWalletApiServices::class.java)

    val geocoderUrl: VenueWalletApiServices
        get() = VenueWalletClient1.getClient(GEOCODER_URL).create(VenueWalletApiServices::class.java)

    val freedomPayUrl: VenueWalletApiServices
        get() = VenueWalletClient1.getClient(FREEDOMPAY_URL).create(VenueWalletApiServices::class.java)

    /**
     * These defaults hold until init runs. After that they keep the last values written,
     * process-wide.
     */
    companion object {

        private var TICKET_PAY_URL = "https://ticket-purchase-stg.example/"

        private var EVENTS_BASE_URL = "http://events-stg.example:8080/"

        private var FREEDOMPAY_URL = "https://cwallet.uat.freedompay.com/TokenService/"

        private var BASE_URL =
            "https://commerce-api.example/stage/api/v1/"

        private var TRANSACTIONSETUP_URL = "https://certtransaction.elementexpress.com"

        private var PROXY_URL = "http://proxy-stg.example/21/api-v2/"


        private var PAY_URL = "https://commerce-api.example/"

        private var CHECKOUT_PAY_URL = "http://checkout-uat.example:8080/"


        // A constant, so init never changes it and geocoderUrl is the same for every variant.
        private const val GEOCODER_URL = "https://maps.googleapis.com/"

    }
}

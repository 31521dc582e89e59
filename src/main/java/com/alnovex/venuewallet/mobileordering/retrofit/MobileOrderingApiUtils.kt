/*
 * Hands out MobileOrderingApiService instances bound to the PWA or venue framework domain. The
 * base URLs live in the companion, so constructing any instance rewrites them for all instances.
 * Each getter then builds a fresh Retrofit through MobileOrderingClient.
 */
package com.alnovex.venuewallet.mobileordering.retrofit

import com.venuetize.utils.logs.Logger
import com.venuetize.utils.network.endpoints.EndPoints
import com.venuetize.utils.network.endpoints.VzModuleType

class MobileOrderingApiUtils {
    companion object {
        private var BASE_URL = "http://pwa-uat.vendor.example:8080/PWA/"
        private var VENUE_URL = "https://fwk.vendor.example/VenueFwk/"
    }

    /**
     * Runs on every construction, so the URLs reflect the EndPoints domains current at that
     * moment.
     */
    init {
        // Replace the default base URLs with the configured module domains
        BASE_URL = "${EndPoints.getDomainFor(VzModuleType.PWA)}/PWA/"
        VENUE_URL = "${EndPoints.getDomainFor(VzModuleType.VENUE)}/VenueFwk/"
        Logger.d("")
    }

    fun getAPIService(): MobileOrderingApiService {
        return MobileOrderingClient.getClient(BASE_URL)!!.create(MobileOrderingApiService::class.java)
    }

    /**
     * Uses the Gson client, the only one of the three that can decode getMenuListById.
     * getVenueAPIStringService targets the same host with String results.
     */
    fun getVenueAPIService(): MobileOrderingApiService {

        return MobileOrderingClient.getGsonClient(VENUE_URL)!!.create(MobileOrderingApiService::class.java)
    }

    fun getVenueAPIStringService(): MobileOrderingApiService {

        return MobileOrderingClient.getClient(VENUE_URL)!!.create(MobileOrderingApiService::class.java)
    }
}

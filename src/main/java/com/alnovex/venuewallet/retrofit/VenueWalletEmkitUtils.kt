/*
 * Keeps the cards-service base URL in a companion var and exposes a Gson-backed service built on
 * it.
 */
package com.alnovex.venuewallet.retrofit

import com.venuetize.utils.network.endpoints.EndPoints
import com.venuetize.utils.network.endpoints.VzModuleType

class VenueWalletEmkitUtils private constructor() {

    /**
     * Replaces the default with the CARDS domain plus the trailing slash Retrofit requires.
     */
    init {
        BASE_URL = EndPoints.getDomainFor(VzModuleType.CARDS) + "/"
    }

    companion object {

        private var BASE_URL = "https://emkit.emcards.com/"

        @JvmStatic
        val aPIService: VenueWalletApiServices
            get() = VenueWalletClient.getClient(BASE_URL).create<VenueWalletApiServices>(VenueWalletApiServices::class.java)
    }
}

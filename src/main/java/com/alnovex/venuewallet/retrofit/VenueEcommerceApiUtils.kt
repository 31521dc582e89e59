/*
 * Builds the service for the commerce domain, adding the trailing slash Retrofit needs in a base
 * URL. Every getAPIService call runs create again on the client returned for that URL.
 */
package com.alnovex.venuewallet.retrofit

import com.venuetize.utils.network.endpoints.EndPoints
import com.venuetize.utils.network.endpoints.VzModuleType

/**
 * The commerce domain's own paths (the "PWA/..." ones), as plain text.
 */
class VenueEcommerceApiUtils {

    fun getAPIService(): VenueWalletApiServices =
        VenueWalletClient1.getClient(EndPoints.getDomainFor(VzModuleType.COMMERCE) + "/").create(VenueWalletApiServices::class.java)
}

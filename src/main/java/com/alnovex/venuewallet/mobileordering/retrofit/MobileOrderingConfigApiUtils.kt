/*
 * Provides a MobileOrderingApiService with String responses on the venue framework domain. The
 * init block refreshes the shared base URL from EndPoints each time an instance is constructed.
 */
package com.alnovex.venuewallet.mobileordering.retrofit

import com.venuetize.utils.network.endpoints.EndPoints
import com.venuetize.utils.network.endpoints.VzModuleType

class MobileOrderingConfigApiUtils {
    companion object {
        private var BASE_URL = "https://fwk.vendor.example/VenueFwk/"
    }

    init {
        BASE_URL = "${EndPoints.getDomainFor(VzModuleType.VENUE)}/VenueFwk/"
    }

    fun getAPIService(): MobileOrderingApiService {
        return MobileOrderingClient.getClient(BASE_URL)!!.create(MobileOrderingApiService::class.java)
    }
}

/*
 * Construction stores a variant-specific base URL in this class's own companion field, and both
 * service getters read that field at call time, returning EmvenueTpMyTicketsApiInterfaceProxy
 * services. Until an instance exists, both getters use the default address.
 */
package com.alnovex.venuewallet.tickets.paciolan.retrofit

import android.content.Context
import com.alnovex.venuewallet.R

class EmvenueTpApiUtilsProxy(var context: Context) {

    init {
        // Pick the endpoint that matches the SDK build variant
        when (context.resources.getString(R.string.vz_sdk_variant)) {
            "dev" -> BASE_URL = "https://tickets-api.example/qa/api/v1/v1/"
            "stage" -> BASE_URL = "https://tickets-api.example/stage/api/v1/Paciolan/"
            "prod" -> BASE_URL = "https://tickets-api.example/prod/api/v1/"
        }
    }

    fun getAPIService(): EmvenueTpMyTicketsApiInterfaceProxy {
        return EmvenueTpClient.getClient(BASE_URL)!!.create(EmvenueTpMyTicketsApiInterfaceProxy::class.java)
    }

    companion object {

        var BASE_URL = "http://203.0.113.20:8080/v1/"

        /**
         * Responses stay plain strings through the scalars converter.
         */
        @JvmStatic
        val stringAPIService: EmvenueTpMyTicketsApiInterfaceProxy
            get() = EmvenueTpClient.getStringClient(BASE_URL)!!.create(EmvenueTpMyTicketsApiInterfaceProxy::class.java)
    }
}

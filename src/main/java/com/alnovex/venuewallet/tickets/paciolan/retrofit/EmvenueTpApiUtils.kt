/*
 * Builds ticket API services against a base URL the constructor sets from the SDK variant string,
 * leaving it unchanged for any other variant. The companion field is shared by all instances and
 * by stringAPIService, which reads it at each access.
 */
package com.alnovex.venuewallet.tickets.paciolan.retrofit

import android.content.Context
import com.alnovex.venuewallet.R

class EmvenueTpApiUtils(var context: Context) {

    init {
        // Pick the endpoint that matches the SDK build variant
        when (context.resources.getString(R.string.vz_sdk_variant)) {
            "dev" -> BASE_URL = "https://tickets-api.example/qa/api/v1/v1/"
            "stage" -> BASE_URL = "https://tickets-api.example/stage/api/v1/Paciolan/"
            "prod" -> BASE_URL = "https://tickets-api.example/prod/api/v1/"
        }
    }

    /**
     * Bodies convert with Gson, and a fresh client is built on each call.
     */
    fun getAPIService(): EmvenueTpMyTicketsApiInterface {
        return EmvenueTpClient.getClient(BASE_URL)!!.create(EmvenueTpMyTicketsApiInterface::class.java)
    }

    companion object {

        var BASE_URL = "http://203.0.113.20:8080/v1/"

        @JvmStatic
        val stringAPIService: EmvenueTpMyTicketsApiInterface
            get() = EmvenueTpClient.getStringClient(BASE_URL)!!.create(EmvenueTpMyTicketsApiInterface::class.java)
    }
}

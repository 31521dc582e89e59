/*
 * Builds Retrofit services for the cart API against a base URL chosen in the constructor from the
 * SDK variant string; other variants keep the previous URL. That URL lives in the companion,
 * shared by every instance and the static getter, which uses the default until some instance is
 * constructed.
 */
package com.alnovex.venuewallet.tickets.paciolan.retrofit

import android.content.Context
import com.alnovex.venuewallet.R
import okhttp3.Headers

class EmvenueTpApiCreateCartUtils(var context: Context) {
    companion object {
        var BASE_URL = "http://203.0.113.10:8080/V1/"

        @JvmStatic
        val aPIServiceString: EmvenueTpMyTicketsApiInterface
            get() = EmvenueTpClient.getStringClient(BASE_URL)!!.create(EmvenueTpMyTicketsApiInterface::class.java)
    }

    init {
        // Pick the endpoint that matches the SDK build variant
        when (context.resources.getString(R.string.vz_sdk_variant)) {
            "dev" -> BASE_URL = "https://cart-api.example/qa/api/v1/V1/"
            "stage" -> BASE_URL = "https://cart-api.example/stage/api/v1/V1/"
            "prod" -> BASE_URL = "https://cart-api.example/prod/api/v1/V1/"
        }
    }

    val aPIService: EmvenueTpMyTicketsApiInterface
        get() = EmvenueTpClient.getClient(BASE_URL)!!.create(EmvenueTpMyTicketsApiInterface::class.java)

    /**
     * Responses convert to strings, and cookies come from the Set-Cookie values in headers.
     */
    fun getTicketAPIServiceWithCookie(headers: Headers): EmvenueTpMyTicketsApiInterface {
        return EmvenueTpClient.getCookieClient(BASE_URL, headers)!!.create(
            EmvenueTpMyTicketsApiInterface::class.java)
    }

}

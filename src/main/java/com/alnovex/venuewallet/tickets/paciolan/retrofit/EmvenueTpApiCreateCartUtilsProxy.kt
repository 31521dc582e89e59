/*
 * Creates EmvenueTpMyTicketsApiInterfaceProxy services for the cart API; the constructor picks a
 * base URL from the SDK variant string, and unknown variants keep the previous one. BASE_URL is
 * this class's own companion field, not shared with the other helper classes, so each class must
 * be constructed before its URL switches.
 */
package com.alnovex.venuewallet.tickets.paciolan.retrofit

import android.content.Context
import com.alnovex.venuewallet.R
import okhttp3.Headers

class EmvenueTpApiCreateCartUtilsProxy(var context: Context) {
    companion object {
        var BASE_URL = "http://203.0.113.10:8080/V1/"

        @JvmStatic
        val aPIServiceString: EmvenueTpMyTicketsApiInterfaceProxy
            get() = EmvenueTpClient.getStringClient(BASE_URL)!!.create(EmvenueTpMyTicketsApiInterfaceProxy::class.java)
    }

    init {
        // Pick the endpoint that matches the SDK build variant
        when (context.resources.getString(R.string.vz_sdk_variant)) {
            "dev" -> BASE_URL = "https://cart-api.example/qa/api/v1/V1/"
            "stage" -> BASE_URL = "https://cart-api.example/stage/api/v1/V1/"
            "prod" -> BASE_URL = "https://cart-api.example/prod/api/v1/V1/"
        }
    }

    /**
     * A new Gson-converting Retrofit is built on every access.
     */
    val aPIService: EmvenueTpMyTicketsApiInterfaceProxy
        get() = EmvenueTpClient.getClient(BASE_URL)!!.create(EmvenueTpMyTicketsApiInterfaceProxy::class.java)

    fun getTicketAPIServiceWithCookie(headers: Headers): EmvenueTpMyTicketsApiInterfaceProxy {
        return EmvenueTpClient.getCookieClient(BASE_URL, headers)!!.create(
            EmvenueTpMyTicketsApiInterfaceProxy::class.java)
    }

}

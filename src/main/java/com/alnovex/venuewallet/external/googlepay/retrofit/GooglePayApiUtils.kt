/*
 * Supplies the Retrofit service for Google Pay requests, built against a base URL held in the
 * companion and shared by all callers. Creating an instance reads the variant string resource and
 * may reassign that shared URL, which later getAPIService calls use.
 */
package com.alnovex.venuewallet.external.googlepay.retrofit

import android.content.Context
import com.alnovex.venuewallet.R

class GooglePayApiUtils(context: Context) {


    companion object {
        private var BASE_URL = "https://request.eprotect.vantivprelive.com/"


        @JvmStatic
        fun getAPIService(): GooglePayApiServices {
            // Builds a new Retrofit instance on every call; the !! relies on getClient returning
            // non-null.
            return GooglePayClient.getClient(BASE_URL)!!
                .create(GooglePayApiServices::class.java)
        }

    }



    init {
        // Variants other than the three listed leave the URL unchanged.
        when (context.resources.getString(R.string.vz_sdk_variant)) {
            "dev" -> BASE_URL = "https://request.eprotect.vantivprelive.com/"
            "stage" -> BASE_URL = "https://request.eprotect.vantivprelive.com/"
            "prod" -> BASE_URL = "https://request.eprotect.vantivprelive.com/"
        }
    }

}

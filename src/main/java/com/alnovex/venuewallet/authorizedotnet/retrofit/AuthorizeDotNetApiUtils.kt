/*
 * Picks the Authorize.Net endpoint from the vz_sdk_variant string resource and hands out a service
 * built on that URL. Because the URL lives in the companion, one instance must be constructed
 * before getAPIService for the choice to apply.
 */
package com.alnovex.venuewallet.authorizedotnet.retrofit

import android.content.Context

import com.alnovex.venuewallet.R

class AuthorizeDotNetApiUtils(var context: Context) {
    companion object {
        private var BASE_URL = "https://api.authorize.net/xml/v1/"


        @JvmStatic
        fun getAPIService(): AuthorizeDotNetApiServices {
            return AuthorizeDotNetApiClient.getClient(BASE_URL).create(
                AuthorizeDotNetApiServices::class.java)
        }
    }

    init {
        // Unknown variants leave the current URL unchanged, which defaults to the production
        // endpoint.
        when (context.resources.getString(R.string.vz_sdk_variant)) {
            "prod" -> BASE_URL = "https://api.authorize.net/xml/v1/"
            "dev" -> BASE_URL = "https://apitest.authorize.net/xml/v1/"
            "stage" -> BASE_URL = "https://apitest.authorize.net/xml/v1/"
        }
    }
}

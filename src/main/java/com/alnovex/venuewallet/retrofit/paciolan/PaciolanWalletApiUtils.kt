/*
 * Picks the API base URL from the SDK variant string resource and hands out Retrofit services
 * built against it. BASE_URL lives in the companion, so constructing any instance rewrites it for
 * every later caller. The getters read whatever value is current at that moment, so an instance
 * must be created before the variant URL takes effect.
 */
package com.alnovex.venuewallet.retrofit.paciolan

import android.content.Context
import android.content.SharedPreferences

import com.alnovex.venuewallet.R

import retrofit2.Retrofit

class PaciolanWalletApiUtils(var context: Context) {
    var sharedpreferences: SharedPreferences? = null

    init {
        val sdkVariant = context.resources.getString(R.string.vz_sdk_variant)
                // A variant other than "prod", "stage" or "dev" leaves BASE_URL at its earlier
                // value.
                when(sdkVariant){
                    "prod"->{
                        BASE_URL =  "https://paciolan-wallet.example/prod/api/v1/v1/"
                    }
                    "stage"->{
                        BASE_URL =  "https://paciolan-wallet.example/stage/api/v1/v1/"
                    }
                    "dev"->{
                        BASE_URL =  "https://paciolan-wallet.example/qa/api/v1/v1/" }
                }
    }

    companion object {
        private var BASE_URL:String? = " https://paciolan-legacy.example/stage/api/v1/"
        /**
         * Each access builds a new Retrofit and service from the current BASE_URL; nothing is
         * cached.
         */
        val APIService: PaciolanWalletApiInterface
            get() {
            val client =
                PaciolanWalletClient.getClient(
                    BASE_URL
                )
            return client.create(PaciolanWalletApiInterface::class.java)
        }

        val stringAPIService: PaciolanWalletApiInterface
            get() {
            // The string client uses the scalars converter, which lets guestCheckout send and
            // receive plain strings.
            val client = PaciolanWalletClient.getStringClient(BASE_URL)
            return client.create(PaciolanWalletApiInterface::class.java)
        }
    }
}

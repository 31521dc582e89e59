/*
 * Chooses a base URL from a flag in SharedPreferences and builds a Gson-backed service for it.
 */
package com.alnovex.venuewallet.retrofit

import android.content.Context
import android.content.SharedPreferences

class VenueWalletTokenUtils private constructor(var context: Context) {

    var sharedpreferences: SharedPreferences

    init {

        this.sharedpreferences = context.getSharedPreferences("EmkitMaster", Context.MODE_PRIVATE)
        // A missing flag reads as false, which leaves BASE_URL at its default.
        val isStage = this.sharedpreferences.getBoolean("stageFlag", false)

        if (isStage) {
            BASE_URL = "https://203.0.113.10:443/"
        }

    }

    companion object {

        private var BASE_URL = "https://203.0.113.10:443/"

        private val STAGE_BASE_URL = "https://203.0.113.10:443/"

        /**
         * Reads the companion BASE_URL when called, so the result depends on whether an instance
         * has already run init.
         */
        fun getAPIService(): VenueWalletApiServices {
            return VenueWalletClient.getClient(BASE_URL).create(VenueWalletApiServices::class.java)
        }
    }
}

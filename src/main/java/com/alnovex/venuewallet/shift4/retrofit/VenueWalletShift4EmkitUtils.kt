/*
 * Works out the commerce base URL once, at construction, from two string resources: the SDK
 * variant and the region code. getAPIService then turns that URL into a service through
 * VenueWalletShift4Client. BASE_URL sits in the companion object, so every instance shares the
 * value set by the most recent construction.
 */
package com.alnovex.venuewallet.shift4.retrofit

import android.content.Context
import com.alnovex.venuewallet.R
import com.venuetize.utils.network.endpoints.EndPoints
import com.venuetize.utils.network.endpoints.VzModuleType

internal class VenueWalletShift4EmkitUtils(context: Context) {
    var context: Context

    companion object {
        /**
         * Every init branch replaces this default, so it lasts only until the first instance is
         * built.
         */
        private var BASE_URL = "https://commerce-api.example/prod/"
    }

    init {
        // Variant matching is case-sensitive, but region matching ignores case. For example,
        // variant "stage" with region "eu-west" gives "<domain>/stage/", while region "US-EAST"
        // gives "<domain>/".
        if (context.resources.getString(R.string.vz_sdk_variant)
                .equals("stage")
        ) {
                val env= if(context.getString(R.string.vz_region_code).equals("us-east", true))
                {""}
                else
                {"/stage"}
            BASE_URL = "${EndPoints.getDomainFor(VzModuleType.COMMERCE)}${env}/"
        } else if (context.resources.getString(R.string.vz_sdk_variant)
                .equals("uat")
        ) {
            // Both "uat" and "dev" map to the "/qa" suffix.
            val env=if(context.getString(R.string.vz_region_code).equals("us-east", true))
            {""}
            else
            {"/qa"}
            BASE_URL = "${EndPoints.getDomainFor(VzModuleType.COMMERCE)}${env}/"
        } else if (context.resources.getString(R.string.vz_sdk_variant)
                .equals("dev")
        ) {
            val env=if(context.getString(R.string.vz_region_code).equals("us-east", true))
            {""}
            else
            {"/qa"}
            BASE_URL = "${EndPoints.getDomainFor(VzModuleType.COMMERCE)}${env}/"
        } else {
            // Any other variant, including one that differs only by case such as "Stage", falls
            // through to the "/prod" suffix.
            val env=if(context.getString(R.string.vz_region_code).equals("us-east", true))
            {""}
            else
            {"/prod"}
            BASE_URL = "${EndPoints.getDomainFor(VzModuleType.COMMERCE)}${env}/"
        }
        // Assigned after the URL is set; nothing in this class reads it again.
        this.context=context
    }

    /**
     * Builds a new OkHttp and Retrofit client on every call, using whatever BASE_URL was last set.
     */
    fun getAPIService(): VenueWalletShift4ApiServices {
        return VenueWalletShift4Client.getClient(BASE_URL).create(
            VenueWalletShift4ApiServices::class.java
        )
    }
}

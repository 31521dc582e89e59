/*
 * Builds a Retrofit for a given base URL. Both methods use the same OkHttp settings: a one-minute
 * connect timeout, 60-second read and write timeouts, and an AgentInterceptor built from the
 * module version. getClient registers a Gson converter so service methods return parsed objects,
 * while getStringClient registers the scalars converter so bodies come back as String or
 * primitives. Nothing is cached: every call builds a new OkHttpClient and Retrofit.
 */
package com.alnovex.venuewallet.retrofit

import com.alnovex.venuewallet.VenueWalletManager
import com.venuetize.utils.network.AgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object VenueWalletClient {

    /**
     * Every call overwrites this field and only reads it to return it, so no client is ever shared
     * between calls.
     */
    private lateinit var retrofit: Retrofit

    fun getClient(baseUrl: String): Retrofit {
        val okClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(
                AgentInterceptor(
                    VenueWalletManager.moduleVersion
                )
            )
            .build()

        // Asynchronous Callback results from services built on this Retrofit are dispatched
        // through MainThreadExecutor.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okClient)
            .callbackExecutor(MainThreadExecutor)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit
    }

    fun getStringClient(baseUrl: String): Retrofit {
        val okClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(
                AgentInterceptor(
                    VenueWalletManager.moduleVersion
                )
            )
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okClient)
            .callbackExecutor(MainThreadExecutor)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()

        return retrofit
    }
}

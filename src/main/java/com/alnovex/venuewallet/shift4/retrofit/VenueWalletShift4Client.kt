/*
 * Builds the Retrofit instance for the card endpoints. It sets up OkHttp with 60-second timeouts
 * and an AgentInterceptor built from the module version. Bodies are read as plain strings, and
 * enqueued callbacks are delivered through MainThreadExecutor.
 */
package com.alnovex.venuewallet.shift4.retrofit

import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.retrofit.MainThreadExecutor
import com.venuetize.utils.network.AgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object VenueWalletShift4Client {
    /**
     * Overwritten on every getClient call and read only by that call's return, so it holds just
     * the most recent instance.
     */
    private lateinit var retrofit: Retrofit

    /**
     * Retrofit rejects a baseUrl whose path does not end in "/", so callers must pass one with a
     * trailing slash.
     */
    fun getClient(baseUrl: String): Retrofit {
        // Builds a new OkHttpClient on every call; no connection pool is shared between calls.
        val client = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS).addInterceptor(
                AgentInterceptor(
                    VenueWalletManager.moduleVersion
                )
            )
            .build()
        // ScalarsConverterFactory is what lets the API methods take RequestBody and String fields
        // and return Call<String>.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(client)
            .callbackExecutor(MainThreadExecutor)
            .build()

        return retrofit
    }
}

/*
 * Builds the Retrofit instance for Google Pay requests. It uses an OkHttp client with one-minute
 * connect, read and write timeouts and an agent interceptor carrying the module version, converts
 * bodies as plain strings, and delivers callbacks through MainThreadExecutor. Each getClient call
 * rebuilds both the client and Retrofit and overwrites the stored instance.
 */
package com.alnovex.venuewallet.external.googlepay.retrofit

import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.retrofit.MainThreadExecutor
import com.venuetize.utils.network.AgentInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

object GooglePayClient {
    private var retrofit: Retrofit? = null

    fun getClient(baseUrl: String?): Retrofit? {

        val httpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor(VenueWalletManager.moduleVersion))
            .build()

        // Retrofit rejects a null or malformed base URL here and also requires it to end in a
        // slash, so the nullable parameter must hold a real URL.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .callbackExecutor(MainThreadExecutor)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()

        return retrofit
    }

}

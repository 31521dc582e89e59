/*
 * Builds a Retrofit for a given base URL that returns bodies as strings through the scalars
 * converter. It uses a three-minute connect timeout and 150-second read and write timeouts, longer
 * than VenueWalletClient's.
 */
package com.alnovex.venuewallet.retrofit

import com.alnovex.venuewallet.VenueWalletManager
import com.venuetize.utils.network.AgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object VenueWalletClient1 {

    private lateinit var retrofit: Retrofit

    fun getClient(baseUrl: String): Retrofit {
        val okClient = OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.MINUTES)
            .readTimeout(150, TimeUnit.SECONDS)
            .writeTimeout(150, TimeUnit.SECONDS)
            .addInterceptor(
                AgentInterceptor(
                    VenueWalletManager.moduleVersion
                )
            )
            .build()

        // Each call replaces the retrofit field rather than reusing an earlier instance.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okClient)
            .callbackExecutor(MainThreadExecutor)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()

        return retrofit
    }
}

/*
 * Builds a Retrofit instance for a given base URL on an OkHttp client with one-minute connect,
 * read and write timeouts. The client also carries an agent interceptor tagged with
 * VenueWalletManager.moduleVersion. Bodies are converted as plain strings by the scalars
 * converter, and callbacks are delivered through MainThreadExecutor.
 */
package com.alnovex.venuewallet.authorizedotnet.retrofit

import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.retrofit.MainThreadExecutor
import com.venuetize.utils.network.AgentInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

object AuthorizeDotNetApiClient {

    private lateinit var retrofit:Retrofit
    @JvmStatic
    fun getClient(baseUrl:String?): Retrofit {

        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
        okHttpClientBuilder.addInterceptor(AgentInterceptor(VenueWalletManager.moduleVersion))



        // Each call builds a fresh client and overwrites the stored instance, so the last base URL
        // passed in wins.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
             .addConverterFactory(ScalarsConverterFactory.create())
            .client(okHttpClientBuilder.build())
            .callbackExecutor(MainThreadExecutor)
            .build()

        return retrofit
    }
}

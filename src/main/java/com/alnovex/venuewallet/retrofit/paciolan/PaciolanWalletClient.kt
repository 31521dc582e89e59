/*
 * Builds Retrofit instances that share the same OkHttp setup and differ only in converter: scalars
 * for raw strings, Gson for typed bodies. Every call creates a fresh OkHttpClient and Retrofit and
 * stores it in retrofit, replacing the previous one. Callbacks are delivered through
 * MainThreadExecutor, so listener methods run on that executor rather than on OkHttp's background
 * threads.
 */
package com.alnovex.venuewallet.retrofit.paciolan

import com.alnovex.venuewallet.VenueWalletManager
import com.alnovex.venuewallet.retrofit.MainThreadExecutor
import com.venuetize.utils.network.AgentInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object PaciolanWalletClient {
    /**
     * Holds whichever client was built last by either method; both return it right after assigning
     * it.
     */
    private var retrofit: Retrofit? = null

    fun getStringClient(baseUrl:String?): Retrofit {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.MINUTES)
            .readTimeout(150, TimeUnit.SECONDS)
            .writeTimeout(150, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor(VenueWalletManager.moduleVersion))
            .build()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .callbackExecutor(MainThreadExecutor)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
        // The cast cannot fail because retrofit was assigned a non-null value just above.
        return retrofit as Retrofit
    }

    fun getClient(baseUrl:String?): Retrofit {
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.MINUTES)
            .readTimeout(150, TimeUnit.SECONDS)
            .writeTimeout(150, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor(VenueWalletManager.moduleVersion))
            .build()
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .callbackExecutor(MainThreadExecutor)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit as Retrofit
    }
}

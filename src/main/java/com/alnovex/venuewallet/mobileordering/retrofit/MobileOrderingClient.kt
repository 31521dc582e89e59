/*
 * Builds Retrofit instances for the mobile ordering services: one kind returns raw String bodies
 * and the other parses JSON with Gson. Both paths create a new OkHttpClient with the same
 * 60-second connect, read and write timeouts and the agent interceptor. Both deliver enqueue
 * callbacks through MainThreadExecutor.
 */
package com.alnovex.venuewallet.mobileordering.retrofit

import com.alnovex.venuewallet.mobileordering.EmvenueMobileOrderMaster
import com.alnovex.venuewallet.retrofit.MainThreadExecutor
import com.venuetize.utils.network.AgentInterceptor

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object MobileOrderingClient {
    /**
     * Holds the most recently built instance; each call overwrites it and returns the new one
     * rather than reusing it.
     */
    private var retrofit: Retrofit? = null

    /**
     * The base URL must end with a slash for Retrofit to accept it, which the callers ensure by
     * appending /PWA/ or /VenueFwk/. The result is never null despite the nullable return type.
     */
    fun getClient(baseUrl: String?): Retrofit? {
        val client = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(AgentInterceptor(EmvenueMobileOrderMaster.moduleVersion))
                .build()
        retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MainThreadExecutor)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
        return retrofit
    }

    fun getGsonClient(baseUrl: String?): Retrofit? {
        val client = OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(AgentInterceptor(EmvenueMobileOrderMaster.moduleVersion))
                .build()
        retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MainThreadExecutor)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        return retrofit
    }
}

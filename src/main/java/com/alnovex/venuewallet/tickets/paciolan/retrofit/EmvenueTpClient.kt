/*
 * Builds the OkHttp clients and Retrofit instances behind the helper classes, all with the same
 * agent interceptor and timeouts. getClient converts bodies with Gson, while getStringClient and
 * getCookieClient use the scalars converter; getCookieClient also copies cookies from supplied
 * response headers onto each request.
 */
package com.alnovex.venuewallet.tickets.paciolan.retrofit

import com.alnovex.venuewallet.retrofit.MainThreadExecutor
import com.venuetize.utils.network.AgentInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Every getter builds a new OkHttpClient and Retrofit on each call. The retrofit field holds only
 * the latest one, and the next call of any getter overwrites it. Callbacks run on the main thread, as Retrofit
 * delivers them on a device.
 */
object EmvenueTpClient {
    /**
     * Assigned just before each getter returns it and never set back to null, so the !! at call
     * sites does not fire for these getters.
     */
    private var retrofit: Retrofit? = null

    fun getClient(baseUrl: String?): Retrofit? {

        // Connect waits up to one minute, the same 60 seconds as read and write.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor("Wallet/1.2.8"))
            .build()
        // Retrofit rejects a base URL that does not end in '/', and every helper URL does.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .callbackExecutor(MainThreadExecutor)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit
    }

    fun getStringClient(baseUrl: String?): Retrofit? {

        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor("Wallet/1.2.8"))
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .callbackExecutor(MainThreadExecutor)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()

        return retrofit
    }

    /**
     * The headers object is captured when the client is built, so cookies received later need a
     * new client.
     */
    fun getCookieClient(baseUrl: String?, headers: Headers): Retrofit? {

        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
            val builder = chain.request().newBuilder()
            // Send every cookie received earlier back with the request
            for (header in headers.values("Set-Cookie")) {
                builder.addHeader("Cookie", header)
            }
            // With no Set-Cookie values the loop adds nothing and the request proceeds unchanged.
            chain.proceed(builder.build())

        })
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(AgentInterceptor("Wallet/1.2.8"))
            .build()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .callbackExecutor(MainThreadExecutor)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()

        return retrofit
    }
}

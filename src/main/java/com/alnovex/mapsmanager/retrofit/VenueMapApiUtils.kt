/*
 * Gives every VenueMapApiUtils instance the same lazily built Retrofit service. The OkHttp client,
 * the main-thread handler and the service all sit in the companion object, so creating the wrapper
 * costs nothing, and the first getAPIService call builds all three.
 */
package com.alnovex.mapsmanager.retrofit

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class VenueMapApiUtils {

    // One service for every caller, built on first use
    fun getAPIService(): VenueMapApiService = service

    companion object {
        /**
         * Retrofit needs the trailing slash so that it can treat this as the base path for
         * relative endpoints.
         */
        private const val BASE_URL = "https://maps.example/maps/v1/"
        private val client by lazy { OkHttpClient.Builder().build() }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        // Notifiers are answered on the main thread, as Retrofit does on Android
        private val service: VenueMapApiService by lazy {
            Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { mainHandler.post(it) }
                .build()
                .create(VenueMapApiService::class.java)
        }
    }
}

package com.alnovex.mapsmanager.retrofit

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class VenueMapApiUtils {

    // Notifiers are answered on the main thread, as Retrofit does on Android
    fun getAPIService(): VenueMapApiService = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
        .create(VenueMapApiService::class.java)

    companion object {
        private const val BASE_URL = "https://maps.example/maps/v1/"
        private val client by lazy { OkHttpClient.Builder().build() }
    }
}

/*
 * Implements VenueCore with two backends. Notification categories go through EmkitMaster
 * callbacks, which are bridged into coroutines. Events and venues go through a Retrofit
 * VenueService built once in the constructor. Each Retrofit call passes BuildConfig.APP_ID as a
 * string and carries an API key header. Because NetworkResponseAdapterFactory is registered, HTTP
 * and network failures come back as NetworkResponse values instead of being thrown.
 */
package com.solviren.premiumseating.network.venue

import android.content.Context
import com.solviren.premiumseating.BuildConfig
import com.solviren.premiumseating.R
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.solviren.premiumseating.models.sealed.Response
import com.solviren.premiumseating.models.sealed.SuccessResponse
import com.google.gson.GsonBuilder
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.alnovex.emkitmanager.EmkitMaster
import com.alnovex.initv2.holder.NotificationCatNotifier
import com.alnovex.initv2.holder.NotificationCategoriesNotifier
import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.NotificationCategoryObject
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume

class VenueManager(context: Context) : VenueCore {

    private val _emkit = EmkitMaster.getInstance(context)
    private val _venueService: VenueService

    init {
        // Both connect and read time out after 30 seconds. The logging interceptor is set to
        // Level.NONE, so nothing is logged.
        _venueService = Retrofit.Builder()
            .baseUrl("https://api.seating-platform.example")
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(
                        HttpLoggingInterceptor()
                            .apply { level = HttpLoggingInterceptor.Level.NONE })
                    .addInterceptor {
                        // Rebuilds every outgoing request with the x-api-key header, reading the
                        // string resource again each time.
                        val req = it.request().newBuilder().addHeader("x-api-key", context.getString(R.string.x_api_key)).build()
                        it.proceed(req)
                    }
                    .build())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder()
                        .create()
                )
            )
            .build()
            .create(VenueService::class.java)
    }

    /**
     * Suspends until EmkitMaster calls back. The isActive checks drop a callback that arrives
     * after cancellation or after an earlier callback, instead of resuming the continuation twice,
     * which would throw.
     */
    override suspend fun getNotificationsCategories(): Response<List<NotificationCategoryObject>> = suspendCancellableCoroutine { continuation ->
        _emkit.getNotificationCategories(object : NotificationCategoriesNotifier {
            override fun onSuccess(categories: MutableList<NotificationCategoryObject>) {
                if (continuation.isActive) continuation.resume(SuccessResponse(categories))
            }

            override fun onFailure(message: String) {
                // The failure message becomes the first ErrorResponse argument, with an empty
                // string as the second.
                if (continuation.isActive) continuation.resume(ErrorResponse(message, ""))
            }
        })
    }

    /**
     * The categories are copied into a new mutable list for the EmkitMaster call. Success reports
     * only true; the returned JSONObject is discarded.
     */
    override suspend fun updateNotificationsCategories(categories: List<NotificationCategory>): Boolean = suspendCancellableCoroutine { continuation ->
        _emkit.setNotificationCategories(categories.toMutableList(), object : NotificationCatNotifier {
            override fun onSuccess(response: JSONObject) {
                if (continuation.isActive) continuation.resume(true)
            }

            override fun onFailure(message: String) {
                // The failure message is dropped, so the caller sees only false.
                if (continuation.isActive) continuation.resume(false)
            }

        })
    }

    // Start date is the first day of the current month at midnight, with the space already URL-encoded.
    override suspend fun getEventList() = _venueService.getEventList(BuildConfig.APP_ID.toString(), SimpleDateFormat("M/'01'/yyyy'%2000:00:00'", Locale.US).format(System.currentTimeMillis()))

    /**
     * Returns the service result unchanged, leaving the caller to match on the NetworkResponse
     * subtype.
     */
    override suspend fun geVenueList() = _venueService.getVenueList(BuildConfig.APP_ID.toString())

    /**
     * id is placed as the venueId path segment after the app id.
     */
    override suspend fun getVenueById(id: String) = _venueService.getVenue(BuildConfig.APP_ID.toString(), id)
}

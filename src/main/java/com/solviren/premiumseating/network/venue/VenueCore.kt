/*
 * Declares the venue-side operations: reading and saving notification categories, and fetching the
 * event list, the venue list and a single venue by id. The category calls return a Response or a
 * plain Boolean. The three fetches return the adapter's NetworkResponse, with
 * ErrorResponse<String> as the error type.
 */
package com.solviren.premiumseating.network.venue

import com.solviren.premiumseating.models.VenueModel
import com.solviren.premiumseating.models.event.VenueEventResponse
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.solviren.premiumseating.models.sealed.Response
import com.haroldadmin.cnradapter.NetworkResponse
import com.alnovex.initv2.model.NotificationCategory
import com.alnovex.initv2.model.NotificationCategoryObject

interface VenueCore {

    suspend fun getNotificationsCategories(): Response<List<NotificationCategoryObject>>

    suspend fun updateNotificationsCategories(categories: List<NotificationCategory>): Boolean

    suspend fun getEventList(): NetworkResponse<VenueEventResponse, ErrorResponse<String>>

    suspend fun geVenueList(): NetworkResponse<List<VenueModel>, ErrorResponse<String>>

    suspend fun getVenueById(id: String): NetworkResponse<VenueModel, ErrorResponse<String>>

}

/*
 * Declares the three GET endpoints under VenueFwk that VenueManager calls, each keyed by the app
 * id in the path. Results are wrapped in NetworkResponse, so failures arrive as values.
 */
package com.solviren.premiumseating.network.venue

import com.solviren.premiumseating.models.VenueModel
import com.solviren.premiumseating.models.event.VenueEventResponse
import com.solviren.premiumseating.models.sealed.ErrorResponse
import com.haroldadmin.cnradapter.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface VenueService {

    /**
     * start_date is marked encoded, so Retrofit sends it as given. The caller has already written
     * the space as %20, so it is not encoded a second time.
     */
    @GET("/VenueFwk/v2/EventList/{appId}")
    suspend fun getEventList(@Path("appId") appId: String, @Query(value = "start_date", encoded = true) startDate: String): NetworkResponse<VenueEventResponse, ErrorResponse<String>>

    @GET("/VenueFwk/venue/{appId}")
    suspend fun getVenueList(@Path("appId") appId: String): NetworkResponse<List<VenueModel>, ErrorResponse<String>>

    @GET("/VenueFwk/venue/{appId}/{venueId}")
    suspend fun getVenue(@Path("appId") appId: String, @Path("venueId") venueId: String): NetworkResponse<VenueModel, ErrorResponse<String>>
}

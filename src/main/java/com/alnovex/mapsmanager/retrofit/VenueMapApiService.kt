/*
 * Each method of this Retrofit interface returns a Call that runs only when executed or enqueued,
 * on a path relative to the Retrofit instance's base URL. The map, location, category, place,
 * navigation and beacon calls carry the key header; the sports and friends calls carry none.
 * Request bodies come in as prebuilt RequestBody values or as HashMaps that the converter
 * serializes.
 */
package com.alnovex.mapsmanager.retrofit

import com.alnovex.mapsmanager.holder.EmkitMapDirections
import com.alnovex.mapsmanager.holder.FriendsList
import com.alnovex.mapsmanager.holder.MapPlacesList
import com.alnovex.mapsmanager.holder.MapPlayerGroupData
import com.alnovex.mapsmanager.holder.MapTeamStatsResponse
import com.alnovex.mapsmanager.holder.Maps
import com.alnovex.mapsmanager.holder.MapsLocation
import com.alnovex.mapsmanager.holder.RetroResponse
import com.alnovex.mapsmanager.holder.WalkableData
import com.alnovex.mapsmanager.model.BeaconListData
import com.alnovex.mapsmanager.model.EmkitFindFriends
import com.alnovex.mapsmanager.model.EmkitInviteFriends
import com.alnovex.mapsmanager.model.MapCategory
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

//The venue map server's calls; the Emkit API key goes in the x-api-key header
interface VenueMapApiService {

    /**
     * The caller also supplies the Content-Type header; mapId fills the path, so "7" requests
     * maps/7.
     */
    @GET("maps/{mapId}")
    fun getNewMapDetails(@Header("Content-Type") contentType: String, @Header(API_KEY) apiKey: String, @Path("mapId") mapId: String): Call<Maps>

    @GET("maps/{mapId}/locations")
    fun getMapLocations(@Header(API_KEY) apiKey: String, @Path("mapId") mapId: String): Call<MapsLocation.MapsList>

    /**
     * locationIds is sent as a single query value.
     */
    @GET("maps")
    fun getMultipleMapDetails(@Header(API_KEY) apiKey: String, @Query("locationIds") locationIds: String): Call<ArrayList<Maps>>

    /**
     * Returns the same Maps shape as getNewMapDetails, but from the legacy path.
     */
    @GET("legacy/maps/{mapId}")
    fun loadMapData(@Header(API_KEY) apiKey: String, @Path("mapId") mapId: String): Call<Maps>

    @GET("categories")
    fun getMapCategories(@Header(API_KEY) apiKey: String): Call<ArrayList<MapCategory>>

    /**
     * The call VzMapFragment's service wrapper is given the location id for, to build its filter
     * categories.
     */
    @GET("locations/{locationId}/categories")
    fun getMapSpecificCategories(@Header(API_KEY) apiKey: String, @Path("locationId") locationId: String): Call<ArrayList<MapCategory>>

    /**
     * All four query values are non-null Strings, so each one is always sent, and an empty one
     * goes as an empty value.
     */
    @GET("locations/{locationId}/pois")
    fun getPoiListBasedOnCategory(
        @Header(API_KEY) apiKey: String, @Path("locationId") locationId: String, @Query("locationName") locationName: String,
        @Query("categoryName") categoryName: String, @Query("categoryTypes") categoryTypes: String, @Query("labels") labels: String
    ): Call<Maps>

    /**
     * Same path as getPoiListBasedOnCategory, with categoryName as its only filter.
     */
    @GET("locations/{locationId}/pois")
    fun getPoiBasedOnCategory(@Header(API_KEY) apiKey: String, @Path("locationId") locationId: String, @Query("categoryName") categoryName: String): Call<Maps>

    @POST("places")
    fun getMapPlaces(@Header(API_KEY) apiKey: String, @Body body: RequestBody): Call<ArrayList<MapPlacesList>>

    /**
     * The whole navigation request is one query value, and the body comes back raw for the caller
     * to read as text.
     */
    @GET("navigation")
    fun getNavigationData(@Header("Content-Type") contentType: String, @Header(API_KEY) apiKey: String, @Query("request") request: String): Call<ResponseBody>

    /**
     * The path id comes first and the key second, the reverse of the other location calls; both
     * are Strings, so swapped arguments still compile.
     */
    @GET("locations/{locationId}/walkable-path")
    fun getWalkablepathData(@Path("locationId") locationId: String, @Header(API_KEY) apiKey: String): Call<WalkableData>

    @GET("locations/{locationId}/escalators")
    fun getMapEscalators(@Header(API_KEY) apiKey: String, @Path("locationId") locationId: String): Call<EmkitMapDirections>

    @GET("beacons")
    fun getBeaconList(@Header(API_KEY) apiKey: String): Call<BeaconListData>

    /**
     * No key header; group fills the path, and the body goes as given.
     */
    @POST("sports/groups/{group}")
    fun getGroupPlayerData(@Path("group") group: String, @Body body: RequestBody): Call<ArrayList<MapPlayerGroupData>>

    @GET("sports/team-stats")
    fun getTeamStatsData(): Call<MapTeamStatsResponse>

    /**
     * This and the friends calls below send no key header.
     */
    @POST("friends/initiate")
    fun initiateFindMyFriend(@Body body: RequestBody): Call<ResponseBody>

    @POST("friends/locations")
    fun getFriendLocationList(@Body body: RequestBody): Call<ResponseBody>

    @GET("friends/{userId}")
    fun getFriendList(@Path("userId") userId: String): Call<ArrayList<FriendsList>>

    /**
     * HashMap bodies are serialized by the Retrofit instance's converter.
     */
    @POST("friends/location/allow")
    fun allowFriendLocation(@Body body: HashMap<String, Any>): Call<ResponseBody>

    @POST("friends/location/disallow")
    fun disallowFriendLocation(@Body body: HashMap<String, Any>): Call<ResponseBody>

    @GET("friends/{userId}/location-invites")
    fun getLocationInviteList(@Path("userId") userId: String): Call<ResponseBody>

    /**
     * Returns the empty RetroResponse type, so only the call's outcome carries information.
     */
    @POST("friends/location/request")
    fun requestLocation(@Body body: HashMap<String, Any>): Call<RetroResponse>

    @POST("friends/location/accept")
    fun acceptLocationInvitation(@Body body: HashMap<String, Any>): Call<RetroResponse>

    @GET("friends/{userId}/invite-list")
    fun getInviteFriendListDetails(@Path("userId") userId: String): Call<ArrayList<EmkitInviteFriends>>

    @GET("friends/{userId}/requests")
    fun getRequestFriendList(@Path("userId") userId: String): Call<ArrayList<EmkitFindFriends>>

    companion object {
        // The header name that every keyed call shares.
        const val API_KEY = "x-api-key"
    }
}

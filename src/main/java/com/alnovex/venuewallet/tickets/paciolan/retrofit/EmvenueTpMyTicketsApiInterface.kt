/*
 * Declares the Retrofit endpoints for the ticketing backend: charge titles, ticket and parking
 * search, events, cart create, update, save and delete, sign-in, ticket transfers, patron lookup
 * and post-purchase. Each method only builds an unexecuted Call, which the caller must execute or
 * enqueue, and its path is resolved against the Retrofit base URL. Nearly every method takes the
 * Authorization value as an explicit argument. Calls typed as String deliver the raw body only
 * when the Retrofit instance has a converter that handles String, and the caller parses that text
 * itself.
 */
package com.alnovex.venuewallet.tickets.paciolan.retrofit

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpCartList
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpChargeTitles
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpFindTickets
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfers
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfersList
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpRegularEventsList

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface EmvenueTpMyTicketsApiInterface {

    @GET("chargeTitles/{id}/{seasonCode}")
    fun chargeTitles(@Header("Authorization") auth: String?, @Path("id") appId: String?, @Path("seasonCode") seasonCode: String?): Call<EmvenueTpChargeTitles>

    /**
     * Null filters are dropped from the URL. For example, appId A, seasonCode S1, eventCode E1,
     * quantity 2, isAccessibleSeats null, minPrice 10.0 and maxPrice null give
     * findTickets/A/S1/E1?quantity=2&minPrice=10.0.
     */
    @GET("findTickets/{id}/{seasonCode}/{eventCode}")
    fun findTicketsList(@Header("Authorization") auth: String?, @Path("id") appId: String?, @Path("seasonCode") seasonCode: String?, @Path("eventCode") eventCode: String?, @Query("quantity") quantity: Int?, @Query("isAccessibleSeats") isAccessibleSeats: Boolean?, @Query("minPrice") minPrice: Float?, @Query("maxPrice") maxPrice: Float?): Call<EmvenueTpFindTickets>

    /**
     * Uses the same query rules as findTicketsList but has no accessibility filter, and its result
     * is parsed into the same EmvenueTpFindTickets type.
     */
    @GET("findParking/{id}/{seasonCode}/{eventCode}")
    fun findParking(@Header("Authorization") auth: String?, @Path("id") appId: String?, @Path("seasonCode") seasonCode: String?, @Path("eventCode") eventCode: String?, @Query("quantity") quantity: Int?, @Query("minPrice") minPrice: Float?, @Query("maxPrice") maxPrice: Float?): Call<EmvenueTpFindTickets>

    @GET("events/{id}")
    fun regularEventsList(@Header("Authorization") auth: String?, @Header("Content-Type") contentType: String?, @Path("id") appId: String?, @Query("categoryId") categoryId: String?, @Query("tagId") tagId: String?): Call<EmvenueTpRegularEventsList>

    /**
     * The response comes back as raw text. Any cart id in it has to be parsed out by the caller
     * before it can be passed as the Int cartId that updateCart, saveCart and the delete calls
     * take.
     */
    @POST("{id}/pdi/v1/cart")
    fun createCart(@Header("Authorization") auth: String?, @Path("id") appId: String?, @Query("policyCode") policyCode: String?, @Body params: RequestBody): Call<String>

    /**
     * If-Unmodified-Since makes the update conditional under HTTP rules, so the server may refuse
     * it when the cart changed after that date. A null value omits the header.
     */
    @POST("{id}/pdi/v1/cart/{cartId}/offers")
    fun updateCart(@Header("Authorization") authHeader: String?, @Path("id") appId: String?, @Path("cartId") cartId: Int, @Query("policyCode") policyCode: String?, @Body params: RequestBody, @Header("If-Unmodified-Since") header: String?): Call<EmvenueTpCartList>

    @POST("signIn/{id}")
    fun checkSigninDetails(@Header("Authorization") auth: String?, @Path("id") id: String?, @Body params: RequestBody): Call<String>

    /**
     * The policyCode is fixed in the URL template rather than passed in. No Authorization header
     * is sent, and cardId fills the cart position of the path.
     */
    @DELETE("{id}/pdi/v1/cart/{cardId}?policyCode=PDIVENUE")
    fun getDeleteCart(@Path("id") appId: String?, @Path("cardId") cardId: Int, @Header("If-Unmodified-Since") header: String?): Call<String>

    /**
     * Deletes the offers entry at the given sequance under the cart. It is conditional on
     * lastModifiedDate in the same way as updateCart.
     */
    @DELETE("{id}/pdi/v1/cart/{cartId}/offers/{sequance}")
    fun updatedResDeleteCart(@Header("Authorization") authHeader: String?, @Path("id") appId: String?, @Path("cartId") cartId: Int, @Path("sequance") sequance: Int, @Query("policyCode") policyCode: String?, @Header("If-Unmodified-Since") lastModifiedDate: String?): Call<String>

    @DELETE("{accountApiKey}/cart/{cartId}/v1")
    fun buyTicketsDeleteCart(@Header("Authorization") auth: String?, @Path("accountApiKey") accountApiKey: String?, @Path("cartId") cartId: Int, @Query("policyCode") policyCode: String?, @Header("If-Unmodified-Since") lastModifiedDate: String?): Call<String>

    @POST("{accountApiKey}/patron/{patronId}/initiate/transfer/v1")
    fun initiateTransfer(@Header("Authorization") auth: String?, @Path("accountApiKey") accountApiKey: String?, @Path("patronId") patronId: String?, @Body params: RequestBody): Call<String>

    @POST("{accountApiKey}/process/transfer/{transferId}/v1")
    fun processTransfer(@Header("Authorization") auth: String?, @Path("accountApiKey") accountApiKey: String?, @Path("transferId") transferId: String?, @Body params: RequestBody): Call<String>

    @GET("{accountApiKey}/received/transfers/{transferId}/v1")
    fun receivedTransfers(@Header("Authorization") auth: String?, @Path("accountApiKey") accountApiKey: String?, @Path("transferId") transferId: String?): Call<EmvenueTpMyTransfers>

    @GET("{accountApiKey}/patron/{patronId}/tickets/v1")
    fun myTicketsList(@Header("Authorization") auth: String?, @Path("accountApiKey") accountApiKey: String?, @Path("patronId") patronId: String?): Call<String>

    @GET("{accountApiKey}/patron/{patronId}/transfers/v1")
    fun myTransfersList(@Header("Authorization") auth: String?, @Path("accountApiKey") accountApiKey: String?, @Path("patronId") patronId: String?): Call<EmvenueTpMyTransfersList>


    @POST("cart/{id}/{cartId}")
    fun saveCart(@Header("Authorization") auth: String?, @Path("id") appId: String?, @Path("cartId") cartId: Int, @Body params: RequestBody): Call<String>

    @HTTP(method = "DELETE", path = "deleteCart/{cardId}", hasBody = true)
    fun newDeleteCart(@Header("Authorization") auth: String?, @Path("cardId") cardId: Int, @Body params: RequestBody): Call<String>

    @POST("{accountApiKey}/search/patron/v1")
    fun findPatronId(@Header("Authorization") auth: String?, @Path("accountApiKey") accountApiKey: String?, @Body params: RequestBody): Call<String>

    /**
     * patronId is sent as a query parameter and is left out entirely when it is null.
     */
    @POST("postPurchase")
    fun sendPostPurchase(@Header("Authorization") auth: String?, @Query("patronId") patronId: String?, @Body params: RequestBody): Call<String>

}

/*
 * Mirrors the endpoints and paths of the Authorization-taking interface, but no method has an
 * Authorization parameter. Each request therefore carries only the headers declared here, plus any
 * that the client itself adds. Two responses are typed where the other interface uses String:
 * createCart yields EmvenueTpCartList and checkSigninDetails yields
 * EmvenueTpMyTicketsSigninResponse, so the converter parses them. A body the converter can't map
 * makes the call fail instead of returning text. As with any Retrofit call, a null @Path value
 * throws when the request is built, and null query or header values are dropped.
 */
package com.alnovex.venuewallet.tickets.paciolan.retrofit

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpCartList
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpChargeTitles
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpFindTickets
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTicketsSigninResponse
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

interface EmvenueTpMyTicketsApiInterfaceProxy {

    /**
     * appId and seasonCode must be non-null, because they fill the path.
     */
    @GET("chargeTitles/{id}/{seasonCode}")
    fun chargeTitles( @Path("id") appId: String?, @Path("seasonCode") seasonCode: String?): Call<EmvenueTpChargeTitles>


    /**
     * Null filters are omitted. For example, quantity 4 with every other filter null produces only
     * ?quantity=4 after the event path.
     */
    @GET("findTickets/{id}/{seasonCode}/{eventCode}")
    fun findTicketsList( @Path("id") appId: String?, @Path("seasonCode") seasonCode: String?, @Path("eventCode") eventCode: String?, @Query("quantity") quantity: Int?, @Query("isAccessibleSeats") isAccessibleSeats: Boolean?, @Query("minPrice") minPrice: Float?, @Query("maxPrice") maxPrice: Float?): Call<EmvenueTpFindTickets>

    @GET("findParking/{id}/{seasonCode}/{eventCode}")
    fun findParking( @Path("id") appId: String?, @Path("seasonCode") seasonCode: String?, @Path("eventCode") eventCode: String?, @Query("quantity") quantity: Int?, @Query("minPrice") minPrice: Float?, @Query("maxPrice") maxPrice: Float?): Call<EmvenueTpFindTickets>

    @GET("events/{id}")
    fun regularEventsList( @Header("Content-Type") contentType: String?, @Path("id") appId: String?, @Query("categoryId") categoryId: String?, @Query("tagId") tagId: String?): Call<EmvenueTpRegularEventsList>

    /**
     * The body is parsed into EmvenueTpCartList, and any cart id it holds is what updateCart,
     * saveCart and the delete methods take as cartId.
     */
    @POST("{id}/pdi/v1/cart")
    fun createCart( @Path("id") appId: String?, @Query("policyCode") policyCode: String?, @Body params: RequestBody): Call<EmvenueTpCartList>

    /**
     * A null header value omits If-Unmodified-Since, and the update is then unconditional under
     * HTTP rules.
     */
    @POST("{id}/pdi/v1/cart/{cartId}/offers")
    fun updateCart( @Path("id") appId: String?, @Path("cartId") cartId: Int, @Query("policyCode") policyCode: String?, @Body params: RequestBody, @Header("If-Unmodified-Since") header: String?): Call<EmvenueTpCartList>

    /**
     * The sign-in reply is parsed into EmvenueTpMyTicketsSigninResponse rather than returned as
     * raw text.
     */
    @POST("signIn/{id}")
    fun checkSigninDetails( @Path("id") id: String?, @Body params: RequestBody): Call<EmvenueTpMyTicketsSigninResponse>

    /**
     * policyCode is fixed in the URL template, so callers cannot choose another policy here.
     */
    @DELETE("{id}/pdi/v1/cart/{cardId}?policyCode=PDIVENUE")
    fun getDeleteCart( @Path("id") appId: String?, @Path("cardId") cardId: Int, @Header("If-Unmodified-Since") header: String?): Call<String>

    @DELETE("{id}/pdi/v1/cart/{cartId}/offers/{sequance}")
    fun updatedResDeleteCart( @Path("id") appId: String?, @Path("cartId") cartId: Int, @Path("sequance") sequance: Int, @Query("policyCode") policyCode: String?, @Header("If-Unmodified-Since") lastModifiedDate: String?): Call<String>

    /**
     * Uses the accountApiKey path scheme ending in /v1, not the {id}/pdi/v1 cart path. A null
     * policyCode drops the query parameter.
     */
    @DELETE("{accountApiKey}/cart/{cartId}/v1")
    fun buyTicketsDeleteCart( @Path("accountApiKey") accountApiKey: String?, @Path("cartId") cartId: Int, @Query("policyCode") policyCode: String?, @Header("If-Unmodified-Since") lastModifiedDate: String?): Call<String>

    @POST("{accountApiKey}/patron/{patronId}/initiate/transfer/v1")
    fun initiateTransfer( @Path("accountApiKey") accountApiKey: String?, @Path("patronId") patronId: String?, @Body params: RequestBody): Call<String>

    /**
     * The transfer is addressed by transferId in the path, whereas initiateTransfer addresses the
     * patron.
     */
    @POST("{accountApiKey}/process/transfer/{transferId}/v1")
    fun processTransfer( @Path("accountApiKey") accountApiKey: String?, @Path("transferId") transferId: String?, @Body params: RequestBody): Call<String>

    @GET("{accountApiKey}/received/transfers/{transferId}/v1")
    fun receivedTransfers( @Path("accountApiKey") accountApiKey: String?, @Path("transferId") transferId: String?): Call<EmvenueTpMyTransfers>

    /**
     * Tickets come back as raw text for the caller to parse, while the transfers list next to it
     * is parsed into EmvenueTpMyTransfersList.
     */
    @GET("{accountApiKey}/patron/{patronId}/tickets/v1")
    fun myTicketsList( @Path("accountApiKey") accountApiKey: String?, @Path("patronId") patronId: String?): Call<String>

    @GET("{accountApiKey}/patron/{patronId}/transfers/v1")
    fun myTransfersList( @Path("accountApiKey") accountApiKey: String?, @Path("patronId") patronId: String?): Call<EmvenueTpMyTransfersList>


    @POST("cart/{id}/{cartId}")
    fun saveCart( @Path("id") appId: String?, @Path("cartId") cartId: Int, @Body params: RequestBody): Call<String>

    @HTTP(method = "DELETE", path = "deleteCart/{cardId}", hasBody = true)
    fun newDeleteCart( @Path("cardId") cardId: Int, @Body params: RequestBody): Call<String>

    @POST("{accountApiKey}/search/patron/v1")
    fun findPatronId( @Path("accountApiKey") accountApiKey: String?, @Body params: RequestBody): Call<String>

    /**
     * A null patronId drops the query parameter, and the request still posts the body.
     */
    @POST("postPurchase")
    fun sendPostPurchase( @Query("patronId") patronId: String?, @Body params: RequestBody): Call<String>

}

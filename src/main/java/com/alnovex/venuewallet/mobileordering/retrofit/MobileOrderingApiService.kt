/*
 * Declares the Retrofit endpoints for mobile ordering: menus, vendors and their products, shopping
 * carts and line items, seat sections, orders, loyalty cards, tenant settings and logout. The
 * utility classes turn it into a working service by calling create on a Retrofit built in
 * MobileOrderingClient, so every relative path here resolves against the base URL chosen there.
 * All methods except getMenuListById return the raw body as a String, which needs the scalars
 * converter. getMenuListById returns EcomMenuResponse, so it works only on the Gson-backed
 * instance from getVenueAPIService.
 */
package com.alnovex.venuewallet.mobileordering.retrofit

import com.alnovex.venuewallet.mobileordering.model.EcomMenuResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface MobileOrderingApiService {

    /**
     * The fixed Content-Type header takes precedence over the media type carried by the
     * RequestBody.
     */
    @Headers("Content-Type: application/json")
    @POST("v5/MenuList/{app_id}/{venue_id}/{menu_id}")
    fun getMenuListById(@Path("app_id") app_id: String?, @Path("venue_id") venue_id: String?, @Path("menu_id") menu_id: String?, @Body params: RequestBody): Call<EcomMenuResponse>

    /**
     * The trailing v1, v2 or v3 segment picks the server endpoint version, so calls on one cart
     * mix versions: create and read use v2, line-item changes use v3, product changes use v2, and
     * emptying the cart uses v1.
     */
    @GET("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/v2")
    fun getCreatedCart(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Path("cartId") cartId: String?, @Query("locationId") locationId: String): Call<String>

    @POST("{accountApiKey}/{vzTeamId}/shoppingcart/v2")
    fun orderCreateCart(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Body requestBody: RequestBody, @Query("locationId") locationId: String): Call<String>

    @GET("{accountApiKey}/{vzTeamId}/sections/{section}/vendors/v1")
    fun getVendorLocationsBySections(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Path("section") sectionId: String?, @Query("locationId") locationId: String): Call<String>

    @GET("{accountApiKey}/{vzTeamId}/vendors/v1")
    fun getVendorLocations(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Query("locationId") locationId: String): Call<String>

    @DELETE("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/v1")
    fun removeCompleteCartItems(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Path("cartId") cartId: String?): Call<String>

    /**
     * Shares its path with getVendorProducts but sends no locationId or discount query, so the URL
     * carries only the vendor id.
     */
    @GET("{accountApiKey}/{vzTeamId}/{externalVendorId}/products/v1")
    fun getVendorProductsModifers(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Path("externalVendorId") externalVendorId: String): Call<String>


    /**
     * When itemLevelDiscountId is null that query parameter is omitted, and the request carries
     * only locationId.
     */
    @GET("{accountApiKey}/{vzTeamId}/{externalVendorId}/products/v1")
    fun getVendorProducts(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Path("externalVendorId") externalVendorId: String?, @Query("locationId") locationId: String, @Query("itemLevelDiscountId") itemLevelDiscountId: String?): Call<String>

    /**
     * Posts the body to an existing cart. getUpdateCartLineItem and getUpdateCart instead change
     * existing entries with PUT, addressed by line item id or product id.
     */
    @POST("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/v3")
    fun getUpdateCartProduct(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Path("cartId") cartId: String?, @Body requestBody: RequestBody, @Query("locationId") locationId: String): Call<String>

    @PUT("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/lineitem/{lineItemId}/v3")
    fun getUpdateCartLineItem(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Path("cartId") cartId: String?, @Path("lineItemId") lineItemId: String?, @Body requestBody: RequestBody, @Query("locationId") locationId: String): Call<String>

    @PUT("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/product/{productId}/v2")
    fun getUpdateCart(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Path("cartId") cartId: String?, @Path("productId") productId: String?, @Body requestBody: RequestBody): Call<String>

    @DELETE("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/lineitem/{lineItemId}/v3")
    fun removeCartLineItem(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Path("cartId") cartId: String?, @Path("lineItemId") lineItemId: String?, @Query("locationId") locationId: String): Call<String>

    @DELETE("{accountApiKey}/{vzTeamId}/shoppingcart/{cartId}/product/{productId}/v2")
    fun removeCartItem(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Path("cartId") cartId: String?, @Path("productId") productId: String?): Call<String>

    /**
     * The fixed typeName and showHidden query pairs are sent on every call. Here locationId is a
     * path segment, not the query parameter used elsewhere.
     */
    @GET("eMcard_V21/{accountApiKey}/maps/locations/{locationId}/pois/v1?typeName=Sections&showHidden=true")
    fun getSections(@Path("accountApiKey") accountApiKey: String, @Path("locationId") locationId: String): Call<String>

    @GET
    fun getQuestionnaire(@Url url: String?): Call<String>

    @GET("{accountApiKey}/platform/tenants/{vzTeamId}/v1")
    fun getMobileOrderConfigResponse(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String): Call<String>


    /**
     * Authorization and Content-Type are passed per call rather than fixed. A null paginationFlag
     * drops the pagination header, and order_type is sent as decimal text.
     */
    @GET("{accountApiKey}/{vzTeamId}/userbyig/{guid}/orders/v1")
    fun getMyOrders(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Path("guid") guid: String, @Header("Authorization") authorization: String, @Header("Content-Type") contentType: String, @Header("Ecomm-Results-Pagination") paginationFlag: Boolean?, @Query("point_of_sale__ordering_flow__in") order_type: Int, @Query("locationId") locationId: String): Call<String>

    /**
     * Sends the caller's Authorization and Content-Type headers with the body; the card source is
     * placed in the path and percent-encoded by Retrofit.
     */
    @POST("{accountApiKey}/{vzTeamId}/userbyig/{guid}/external/svcard/{extCardSource}/v1")
    fun createLoyaltyCard(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId:String, @Path("guid") guid: String, @Path("extCardSource") extCardSource: String, @Header("Authorization") authorization: String, @Header("Content-Type") contentType: String, @Body params: RequestBody): Call<String>

    @GET("{accountApiKey}/{vzTeamId}/seats/v1")
    fun getInSeatSections(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Query("locationId") locationId: String): Call<String>

    @POST("{accountApiKey}/{vzTeamId}/proxy/generic/TMLogout")
    @Headers("Content-Type: application/json")
    fun getTMSSOLogout(@Path("accountApiKey") accountApiKey: String, @Path("vzTeamId") vzTeamId: String, @Body params: RequestBody): Call<String>
}

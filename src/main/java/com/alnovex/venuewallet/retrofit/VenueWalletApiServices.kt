package com.alnovex.venuewallet.retrofit

import com.alnovex.venuewallet.model.EcommerceEventList
import com.alnovex.venuewallet.model.EcommerceSvCardData

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The wallet's endpoints. Calls returning Call<String> need the scalars converter. "end_user/..."
 * paths are relative to the commerce API (VenueWalletApiUtils.aPITicketService, ".../api/v1/"),
 * "PWA/..." paths and the @Url paths taken from the config's appSpecificAPI to the commerce domain
 * (aPIStringService).
 */
interface VenueWalletApiServices {

    // Wallet config and the user's wallet (PWA)

    @GET("PWA/{accountApiKey}/{tenantId}/wallet/config/v1")
    fun getEcommerceWalletConfigData(@Path("accountApiKey") accountApiKey: String, @Path("tenantId") tenantId: String, @Header("Authorization") token: String?): Call<String>?

    @GET
    fun getEcommercePWAWalletData(@Url url: String, @Header("Authorization") token: String?): Call<String>?

    @PUT
    fun setDefaultCreditCard(@Url url: String, @Header("Authorization") token: String?): Call<String>?

    @GET
    fun getPWAData(@Url url: String, @Header("Authorization") token: String?): Call<String>?

    @POST
    fun postPWAData(@Url url: String, @Header("Authorization") token: String?, @Body body: RequestBody): Call<String>?

    @PUT
    fun putPWAData(@Url url: String, @Header("Authorization") token: String?, @Body body: RequestBody): Call<String>?

    @POST
    fun checkoutCompleteOrder(@Url url: String, @Header("Authorization") token: String?, @Query("cartId") cartId: String?, @Query("locationId") locationId: String?, @Body body: RequestBody): Call<String>?

    @GET
    fun getCheckoutInfo(@Url url: String, @Header("Authorization") token: String?, @Query("cartId") cartId: String?, @Query("locationId") locationId: String?): Call<String>?

    @GET
    fun getBenefitsCardData(@Url url: String, @Header("Authorization") token: String?, @Query("posId") posId: String?): Call<String>?

    // Cards and wallet data (commerce API)

    @GET("end_user/wallet/config/")
    fun getWalletConfigData(@Header("Authorization") token: String?): Call<String>?

    @GET("end_user/payments/credit_cards/")
    fun getWalletCardData(@Header("Authorization") token: String?): Call<String>?

    @POST("end_user/payments/credit_cards/")
    fun addCard(@Header("Authorization") token: String?, @Query("loyaltyIdentifier") loyaltyIdentifier: String?, @Body body: RequestBody): Call<String>?

    @PUT("end_user/payments/credit_cards/{cardId}/")
    fun updateCard(@Path("cardId") cardId: String, @Header("Authorization") token: String?, @Body body: RequestBody): Call<String>?

    @DELETE("end_user/payments/credit_cards/{cardId}/")
    fun deleteCard(@Path("cardId") cardId: String, @Header("Authorization") token: String?): Call<String>?

    @POST("end_user/wallet/log_events/")
    fun logEvent(@Body body: RequestBody): Call<String>?

    @GET("end_user/sv_cards/{cardNumber}/balance/")
    fun getSvCardBalance(@Path("cardNumber") cardNumber: String?): Call<EcommerceSvCardData>?

    // Authorize.Net customer profiles, kept by the commerce API

    @GET("end_user/payments/authorize_net/customer_profiles/")
    fun getCustomerProfiles(@Header("Authorization") token: String?): Call<String>?

    @POST("end_user/payments/authorize_net/payment_profiles/")
    fun registerPaymentProfiles(@Header("Authorization") token: String?, @Body body: RequestBody): Call<String>?

    // Points of sale

    @GET("end_user/points_of_sale/")
    fun getPointOfSale(@Header("Authorization") token: String?): Call<String>?

    @GET("end_user/events/{eventId}/points_of_sale/")
    fun getTicketPointOfSale(@Path("eventId") eventId: String?, @Header("Authorization") token: String?): Call<String>?

    // Payments

    @POST("end_user/payments/transactions/pre_auth/")
    fun transactionPreAuth(@Header("Authorization") token: String?, @Body body: RequestBody): Call<String>?

    @POST
    fun ticketTransactionPreAuth(@Url url: String, @Header("Authorization") token: String?, @Body body: RequestBody): Call<String>?

    @POST("end_user/payments/transactions/{paymentId}/commit/")
    fun commitTransaction(@Path("paymentId") paymentId: String, @Header("Authorization") token: String?): Call<String>?

    @GET("end_user/orders/{orderId}/receipt/")
    fun getOrderReceipt(@Path("orderId") orderId: String?, @Header("Authorization") token: String?, @Query("storeId") storeId: String?, @Query("commerceId") commerceId: String?, @Query("facilityId") facilityId: String?): Call<String>?

    @PUT("end_user/orders/{identifier}/status/")
    fun updateOrderStatus(@Path("identifier") identifier: String?, @Header("Authorization") token: String?, @Body body: RequestBody): Call<String>?

    @POST("end_user/payments/freedompay/credit_cards/")
    fun ecommerceFreedomPayAddCard(@Header("Authorization") token: String?, @Body body: RequestBody): Call<String>?

    // Element Express (Vantiv) transaction setup, FreedomPay token service

    @POST("express.asmx")
    fun postXml(@Body body: RequestBody): Call<String>?

    @POST("tokens")
    fun freedomPayAddCard(@Header("X-Session-Key") sessionKey: String?, @Body body: RequestBody): Call<String>?

    @PUT("tokens/{cardToken}")
    fun freedomPayUpdateCard(@Path("cardToken") cardToken: String?, @Header("X-Session-Key") sessionKey: String?, @Body body: RequestBody): Call<String>?

    @DELETE("tokens/{cardToken}")
    fun freedomPayDeleteCard(@Path("cardToken") cardToken: String?, @Header("Authorization") token: String?, @Header("X-Session-Key") sessionKey: String?): Call<String>?

    // Offerings, transfers and stored-value products

    @GET("events/")
    fun getEventsList(@Header("Authorization") token: String?): Call<EcommerceEventList>?

    @POST("end_user/offerings/shares/")
    fun offeringShares(@Header("Authorization") token: String?, @Body body: RequestBody): Call<String>?

    @POST("end_user/offerings/transfers/")
    fun offeringBenefits(@Header("Authorization") token: String?, @Body body: RequestBody): Call<String>?

    @GET("end_user/offerings/transfers/")
    fun offeringHistory(@Header("Authorization") token: String?): Call<String>?

    @DELETE("end_user/offerings/transfers/{transferId}/")
    fun cancelOffering(@Path("transferId") transferId: String?, @Header("Authorization") token: String?): Call<String>?

    @GET("end_user/sv_products/")
    fun getGiftCardData(@Header("Authorization") token: String?): Call<String>?

    @POST("end_user/sv_products/orders/")
    fun svProductOrder(@Header("Authorization") token: String?, @Body body: RequestBody): Call<String>?

    @POST("end_user/sv_products/purchases/")
    fun svProductPurchase(@Header("Authorization") token: String?, @Body body: RequestBody): Call<String>?
}

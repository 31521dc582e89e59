/*
 * Declares the Retrofit calls for adding a card through a tokenizing payment service:
 * getShift4Data posts a body to fetch an access block, addShift4Card form-posts card details
 * together with an access block, and getVerifyCard posts a body to register the tokenized card.
 * Each call carries the caller's Authorization header and returns Call<String>, so every response
 * reaches the caller as raw text to parse.
 */
package com.alnovex.venuewallet.shift4.retrofit

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

interface VenueWalletShift4ApiServices {
    /**
     * The relative path is resolved against the base URL given to
     * VenueWalletShift4Client.getClient.
     */
    @POST("api/v1/end_user/payments/i4go/get_access_block/")
    fun getShift4Data(
        @Header("Authorization") token: String,
        @Body clientId: RequestBody
    ): Call<String>

    @FormUrlEncoded
    @POST
    fun addShift4Card(
        @Url url: String,
        @Header("Authorization") token: String,
        @Field("fuseaction") fuseaction: String,
        @Field("i4go_accessblock") accessBlock: String,
        @Field("i4go_cardnumber") cardNumber: String,
        @Field("i4go_expirationmonth") expirationMonth: String,
        @Field("i4go_expirationyear") expirationYear: String,
        @Field("i4go_cvv2code") cvvCode: String,
        @Field("cvv2indicator") cvv2indicator: String,
        @Field("i4go_cardholdername") name: String,
        @Field("i4go_streetaddress") streetName: String,
        @Field("i4go_postalcode") postalCode: String
    ): Call<String>

    /**
     * Takes a prebuilt RequestBody, so the caller chooses both its content and its media type.
     */
    @POST("api/v1/end_user/payments/credit_cards/register_tokenized_card/")
    fun getVerifyCard(
        @Header("Authorization") token: String,
        @Body clientId: RequestBody
    ): Call<String>
}

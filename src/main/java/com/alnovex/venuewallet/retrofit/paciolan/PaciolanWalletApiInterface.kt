/*
 * Declares the order-submit POST. It takes an already-serialized body string and returns the raw
 * response text for manual parsing.
 */
package com.alnovex.venuewallet.retrofit.paciolan

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface PaciolanWalletApiInterface {

    @POST("end_user/flyers/orders/submit/")
    fun guestCheckout(
        @Header("Authorization") authToken: String?,
        @Header("Content-Type") contentType: String?,
        @Body payload: String?
    ): Call<String>
}

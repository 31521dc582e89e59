/*
 * Declares the Retrofit endpoint that posts a prepared body to the eProtect paypage path, with
 * caller-supplied Authorization and Content-Type headers, and returns the raw response as a String
 * call.
 */
package com.alnovex.venuewallet.external.googlepay.retrofit

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface GooglePayApiServices {
    @POST("eProtect/paypage")
    fun getRegistrationId(
        @Header("Authorization") header: String?,
        @Header("Content-Type") contentType: String,
        @Body params: RequestBody
    ): Call<String>

}

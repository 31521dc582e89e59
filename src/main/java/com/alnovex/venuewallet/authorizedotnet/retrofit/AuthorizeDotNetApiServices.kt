/*
 * Retrofit endpoint that POSTs a raw string body to request.api, relative to the client's base
 * URL, with caller-supplied Authorization and Content-Type headers, and returns the response body
 * as a string.
 */
package com.alnovex.venuewallet.authorizedotnet.retrofit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthorizeDotNetApiServices {

    @POST("request.api")
    fun performCardAction(
            @Header("Authorization") header: String,
            @Header("Content-Type") contentType: String,
            @Body cardData: String
    ): Call<String>
}

/*
 * Adds session credentials to each outgoing OkHttp request, choosing which set from marker headers
 * the caller put on it. A request whose "isBoth" header is "true" gets both the Archtics and host
 * token and email headers plus Member-Id. One whose "isArchtics" header is "true" gets only the
 * Archtics set. Any other request, including one with no marker, gets the host set.
 */
package com.dranotix.tickets.eventlist

import com.dranotix.tickets.network.retrofit.SessionInterceptor
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class SessionHeaderInterceptor(
    private val sessionData: SessionInterceptor.Data
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // The builder's header() replaces any earlier value of the same name instead of adding a
        // second one.
        val requestBuilder = originalRequest.newBuilder()

        // This is checked before isArchtics, so a request carrying both markers takes this branch.
        if (originalRequest.header("isBoth") == "true") {
            requestBuilder.header("Access-Token-Archtics", sessionData.archticsToken)
            requestBuilder.header("Member-Id", sessionData.memberId)
            requestBuilder.header("x-tmx-email-archtics", sessionData.archticsEmail)
            requestBuilder.header("Authorization", "Bearer ${sessionData.archticsToken}")

            requestBuilder.header("Access-Token-Host", sessionData.hostToken)
            requestBuilder.header("x-tmx-email-host", sessionData.hostEmail)
            requestBuilder.header("Authorization", "Bearer ${sessionData.hostToken}")
        } else if (originalRequest.header("isArchtics") == "true") {
            requestBuilder.header("Access-Token-Archtics", sessionData.archticsToken)
            requestBuilder.header("Member-Id", sessionData.memberId)
            requestBuilder.header("x-tmx-email-archtics", sessionData.archticsEmail)
            requestBuilder.header("Authorization", "Bearer ${sessionData.archticsToken}")
        } else {
            // Default to Host headers
            requestBuilder.header("Access-Token-Host", sessionData.hostToken)
            requestBuilder.header("x-tmx-email-host", sessionData.hostEmail)
            requestBuilder.header("Authorization", "Bearer ${sessionData.hostToken}")
        }

        val request: Request = requestBuilder.build()
        return chain.proceed(request)
    }
}

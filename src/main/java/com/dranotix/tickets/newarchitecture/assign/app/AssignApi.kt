/*
 * Declares the transfers endpoints of the tickets service and builds a fresh client for them on
 * every call, carrying the signed-in member's session. assignApi needs a signed-in SDK and fetches
 * member details each time it runs, so every request first waits for that lookup. Any failure
 * along the way, from sign-in to HTTP, is thrown as an exception. reason() turns it into text for
 * display, preferring the JSON body's message field and otherwise using the exception message.
 */
package com.dranotix.tickets.newarchitecture.assign.app

import com.dranotix.authenticationsdk.AuthSource
import com.dranotix.tickets.eventlist.SessionHeaderInterceptor
import com.dranotix.tickets.network.retrofit.SessionInterceptor
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** A ticket sent to another fan, not yet accepted. */
internal class Transfer(val transferId: String, val ticketId: String, val recipientEmail: String, val eventName: String, val seat: String)

/**
 * This is the body of send: the ticket to give away and who receives it.
 */
internal class TransferRequest(val ticketId: String, val recipientEmail: String)

internal interface AssignApi {
    @GET("transfers")
    suspend fun transfers(): List<Transfer>

    @GET("transfers/{id}")
    suspend fun transfer(@Path("id") transferId: String): Transfer

    @POST("transfers")
    suspend fun send(@Body request: TransferRequest): Transfer

    @DELETE("transfers/{id}")
    suspend fun cancel(@Path("id") transferId: String)
}

/**
 * The tickets service, on the SDK's client from Koin (coreNetworkModule) with the signed-in member's session headers
 * (SessionHeaderInterceptor) added after the module's own, on a copy, so the shared builder keeps no session.
 */
internal suspend fun assignApi(): AssignApi {
    // A null authentication throws IllegalStateException, which callers' runCatching shows through
    // reason().
    val authentication = TicketsSDKSingleton.getTMAuthentication() ?: error("Not signed in")
    // getOrThrow rethrows the failed lookup, so no request is made without member details.
    val member = authentication.fetchUserDetails().getOrThrow()
    // Missing tokens, email or member id are sent as empty strings rather than left out.
    val session = SessionInterceptor.Data(
        hostToken = authentication.getToken(AuthSource.HOST).orEmpty(),
        hostEmail = member.email.orEmpty(),
        archticsToken = authentication.getToken(AuthSource.ARCHTICS).orEmpty(),
        archticsEmail = member.email.orEmpty(),
        memberId = member.memberId.orEmpty()
    )
    // Building from the shared Koin builder every time keeps that builder free of this session.
    val retrofit = GlobalContext.get().get<Retrofit.Builder>().build()
    // The cast requires the builder's call factory to be an OkHttpClient. newBuilder keeps the
    // existing interceptors, so the session interceptor runs after them.
    val client = (retrofit.callFactory() as OkHttpClient).newBuilder().addInterceptor(SessionHeaderInterceptor(session)).build()
    // newBuilder keeps the base URL and converters and only swaps in the session client.
    return retrofit.newBuilder().client(client).build().create(AssignApi::class.java)
}

/** The service's own message for a refused request. */
internal fun Throwable.reason(): String =
    (this as? HttpException)?.response()?.errorBody()?.string()
        ?.let { runCatching { JsonParser.parseString(it).asJsonObject["message"].asString }.getOrNull() }
        ?: message.orEmpty()

/*
 * Routes the HTTP reply to an external-card registration to the notifier. A 401 asks the identity
 * manager for a fresh auth header, passing a token notifier that retries the request. A 201 with a
 * body reports success. Any other code reports failure with the parsed error text. The trace id
 * read from the response headers goes with each failure.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.notifiers.paciolan.EcomExternalCardNotifier
import com.venuetize.utils.logs.Logger

import kotlin.jvm.internal.Ref
import kotlin.text.Charsets

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class RegisterExternalCardCallback(
    private val service: WalletApiService,
    private val notifier: EcomExternalCardNotifier,
    private val extCardSource: String,
    private val body: String
) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // The trace id is kept in a shared reference so the retry notifier built on 401 reads the
        // same value. A null header becomes a single space.
        val traceIdRef = Ref.ObjectRef<String>()
        traceIdRef.element = service.getHeaders(response)
        if (traceIdRef.element == null) {
            traceIdRef.element = " "
        }

        when (response.code()) {
            401 -> {
                val identityManager = VenuetizeIdentityManager.getInstance(service.context)!!
                identityManager.getFreshAuthHeader(RegisterExternalCardTokenNotifier(service, extCardSource, body, notifier, traceIdRef), true)
            }
            201 -> {
                if (response.body() != null) {
                    try {
                        notifier.onRegisterSuccess(response.body(), "")
                    } catch (e: Exception) {
                        notifier.onRegisterFailure(traceIdRef.element, "")
                    }
                } else {
                    notifier.onRegisterFailure(traceIdRef.element, "")
                }
            }
            else -> {
                val errorData = Array(1) { "" }
                try {
                    // If the error body is missing or can't be read, the catch reports failure
                    // with an empty message.
                    errorData[0] = response.errorBody()!!.bytes().toString(Charsets.UTF_8)
                    notifier.onRegisterFailure(traceIdRef.element, service.errorHandling(errorData[0]))
                } catch (e: Exception) {
                    notifier.onRegisterFailure(traceIdRef.element, "")
                }
            }
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.i(service.TAG, "Unable to submit Get to API.")
        // A network failure has no response, so both the trace id and the message are empty.
        notifier.onRegisterFailure("", "")
    }
}

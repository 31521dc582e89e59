/*
 * Sorts the reply to a user-info update. A 401 requests a fresh auth header. A 200 with a body
 * reports success. Every other outcome reports failure with the trace id taken from the response
 * headers.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.notifiers.EcomExternalNotifier
import com.venuetize.utils.logs.Logger

import kotlin.jvm.internal.Ref
import kotlin.text.Charsets

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UpdateUserInfoCallback(
    private val service: WalletApiService,
    private val notifier: EcomExternalNotifier
) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // The trace id is kept in a shared reference so the token notifier made on 401 can report
        // the same value. A null header becomes a single space.
        val traceIdRef = Ref.ObjectRef<String>()
        traceIdRef.element = service.getHeaders(response)
        if (traceIdRef.element == null) {
            traceIdRef.element = " "
        }

        if (response.code() == 401) {
            val am = VenuetizeIdentityManager.getInstance(service.context)!!
            // If the fresh token can't be obtained, the token notifier reports failure with this
            // trace id.
            am.getFreshAuthHeader(UpdateUserInfoTokenNotifier(notifier, traceIdRef, service), true)

        } else if (response.code() == 200) {
            if (response.body() != null) {
                try {
                    // If the notifier throws while handling success, failure is reported instead,
                    // with the trace id.
                    notifier.onSuccess(response.body(), "")
                } catch (e: Exception) {
                    notifier.onFailure(traceIdRef.element)
                }
            } else {
                notifier.onFailure(traceIdRef.element)
            }
        } else {
            try {
                // The error body is read but its content is not reported
                response.errorBody()!!.bytes().toString(Charsets.UTF_8)
                notifier.onFailure(traceIdRef.element)
            } catch (e: Exception) {
                notifier.onFailure(traceIdRef.element)
            }
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.i(service.TAG, "Unable to submit Get to API.")
        // A network failure carries no response, hence the empty trace id.
        notifier.onFailure("")
    }
}

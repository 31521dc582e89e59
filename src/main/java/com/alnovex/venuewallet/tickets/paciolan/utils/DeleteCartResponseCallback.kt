/*
 * Turns the HTTP outcome of a delete-cart call into one notifier callback, or into a token refresh
 * on status 401. The refresh gets a DeleteCartSuccessAuthRetry built from the same service, card
 * id, patron id, headers and notifier, so the retry can rebuild the same request.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpDeleteCartNotifier

import okhttp3.Headers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteCartResponseCallback(
    val service: EmvenueTpAPIService,
    val notifier: EmvenueTpDeleteCartNotifier,
    val cardId: Int,
    val patronId: String,
    val header: Headers
) : Callback<String> {
    /**
     * A transport error has no response to read, so the failure is reported with an empty trace
     * id.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        notifier.onTpDeleteCartFailure("")
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        var traceId = service.getHeaders(response)
        // Only 200 counts as success; a 204 or a 403, for example, falls to the else branch and is
        // reported as a failure without any token refresh.
        when {
            response.code() == 401 -> {
                // Token expired: fetch a fresh one and retry the request
                VenuetizeIdentityManager.getInstance(service.context!!)!!
                    .getFreshAuthHeader(
                        DeleteCartSuccessAuthRetry(
                            service,
                            cardId,
                            patronId,
                            header,
                            notifier
                        ), true
                    )
            }
            response.code() == 200 -> {
                if (response.body() != null) {

                    notifier.onTpDeleteCartSuccess(response.body(), traceId!!)
                } else {
                    notifier.onTpDeleteCartFailure(traceId!!)
                }
            }
            else -> {
                notifier.onTpDeleteCartFailure(traceId!!)
            }
        }

    }
}

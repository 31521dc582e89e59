/*
 * Reads the response to a find-tickets request. A 401 starts a token refresh, and its notifier
 * reissues getFindTicketsCall with the same season code, event code, quantity and access flag. A
 * 200 with a body is reported as success. Every other outcome is reported as a failure with the
 * response message and the trace id that the service reads from the response.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpFindTickets
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindTicketsNotifier
import com.venuetize.utils.logs.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetFindTicketsResponseCallback(
    val service: EmvenueTpAPIService,
    val emvenueTpFindTicketsNotifier: EmvenueTpFindTicketsNotifier,
    val seasonCode: String?,
    val eventCode: String?,
    val quantity: Int?,
    val isAccess: Boolean?
) :
    Callback<EmvenueTpFindTickets> {
    /**
     * No response exists here, so both the message and the trace id are reported as empty strings.
     */
    override fun onFailure(call: Call<EmvenueTpFindTickets>, t: Throwable) {
        Logger.e("", "Unable to submit Get to API.")
        emvenueTpFindTicketsNotifier.onFindTicketsFailure("", "");
    }

    override fun onResponse(
        call: Call<EmvenueTpFindTickets>,
        response: Response<EmvenueTpFindTickets>
    ) {
        // This runs for every response, including error statuses.
        Logger.e("", "logEventHelper Success" + response.body())
        response.headers()
        val traceId = service.getHeaders(response)
        when {
            // The constructor arguments are kept only so that this branch can rebuild the same
            // request after the refresh.
            response.code() == 401 -> {
                // Token expired: fetch a fresh one and retry the request
                VenuetizeIdentityManager.getInstance(service.context!!)!!
                    .getFreshAuthHeader(
                        GetFindTicketsCallRetryTokenNotifier(
                            service,
                            seasonCode,
                            eventCode,
                            quantity,
                            isAccess,
                            emvenueTpFindTicketsNotifier
                        ), true
                    )
            }
            response.code() == 200 -> {
                if (response.body() != null) {
                    // The trace id is not forwarded on success; an empty string is passed instead.
                    emvenueTpFindTicketsNotifier.onFindTicketsSuccess(response.body(), "")
                } else {
                    emvenueTpFindTicketsNotifier.onFindTicketsFailure(
                        response.message(),
                        traceId!!
                    )
                }
            }
            else -> {
                // A 403 or a 500, for example, ends here with no refresh, and the status code is
                // logged after the failure callback.
                emvenueTpFindTicketsNotifier.onFindTicketsFailure(response.message(), traceId!!)
                Logger.e("", "response code is" + response.code())
            }
        }
    }

}

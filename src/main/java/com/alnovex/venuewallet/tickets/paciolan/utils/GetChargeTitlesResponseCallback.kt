/*
 * Reads the response to a charge-titles request. A 401 starts a token refresh whose notifier
 * reissues the request through service.getChargeTitles with the same season code. A 200 with a
 * body goes to the success callback. Every other outcome goes to the failure callback with the
 * response message and the trace id that the service reads from the response.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpChargeTitles
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpChargeTitlesNotifier
import com.venuetize.utils.logs.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetChargeTitlesResponseCallback(
    val service: EmvenueTpAPIService,
    val emvenueTpChargeTitlesNotifier: EmvenueTpChargeTitlesNotifier,
    val seasonCode: String?
) :
    Callback<EmvenueTpChargeTitles> {
    /**
     * No response exists here, so both the message and the trace id are reported as empty strings.
     */
    override fun onFailure(call: Call<EmvenueTpChargeTitles>, t: Throwable) {
        Logger.e("", "Unable to submit Get to API.")
        emvenueTpChargeTitlesNotifier.onChargeTitleFailure("", "");
    }

    override fun onResponse(
        call: Call<EmvenueTpChargeTitles>,
        response: Response<EmvenueTpChargeTitles>
    ) {
        // This runs for every response, including error statuses.
        Logger.e("", "ParkingRegularEventCall Success" + response.body())
        var traceId = service.getHeaders(response)
        when {
            response.code() == 401 -> {
                // Token expired: fetch a fresh one and retry the request
                VenuetizeIdentityManager.getInstance(service.context!!)!!
                    .getFreshAuthHeader(
                        GetChargeTitlesRetryTokenNotifier(
                            service,
                            seasonCode,
                            emvenueTpChargeTitlesNotifier
                        ), true
                    )
            }
            response.code() == 200 -> {
                if (response.body() != null) {
                    // The trace id is not forwarded on success; an empty string is passed instead.
                    emvenueTpChargeTitlesNotifier.onChargeTitleSuccess(response.body(), "")
                } else {
                    emvenueTpChargeTitlesNotifier.onChargeTitleFailure(response.message(), traceId!!)
                }
            }
            else -> {
                // A 403 or a 500, for example, ends here rather than triggering a refresh; the
                // status code is logged after the failure callback.
                emvenueTpChargeTitlesNotifier.onChargeTitleFailure(response.message(), traceId!!)
                Logger.e("", "response code is" + response.code())
            }
        }
    }

}

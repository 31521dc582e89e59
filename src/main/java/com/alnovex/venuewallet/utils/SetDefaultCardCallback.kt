/*
 * Routes the reply to a set-default-card request. A 401 fetches a fresh auth header and retries
 * through SetDefaultCardTokenNotifier. Any other code counts as success when a body is present and
 * as failure otherwise.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.holder.EcommerceWalletSetDefaultCardNotifier
import com.venuetize.utils.logs.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SetDefaultCardCallback(
    private val service: WalletApiService,
    private val notifier: EcommerceWalletSetDefaultCardNotifier,
    private val finalUrl: String,
    private val cardId: String
) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        var traceId = service.getHeaders(response)
        // A missing trace-id header becomes a single space. Only the null-body branch passes it
        // on.
        if (traceId == null) traceId = " "

        Logger.i(service.TAG, "getDefaultCard success" + response.code())
        if (response.code() == 401) {
            Logger.i(service.TAG, "Unable to submit Get to API.")

            val am = VenuetizeIdentityManager.getInstance(service.context)!!
            am.getFreshAuthHeader(SetDefaultCardTokenNotifier(service, finalUrl, cardId, notifier), true)
        } else {
            Logger.i(service.TAG, "getDefaultCard success" + response)
            if (response.body() != null) {
                Logger.i(service.TAG, "getDefaultCard Success string ${response.body()!!}")
                // Retrofit fills body() only for 2xx replies, so error codes fall through to the
                // failure branch. Success receives the body text and an empty second argument.
                notifier.onDefaultCardSuccess("${response.body()}", "")
            } else {
                Logger.i(service.TAG, "getDefaultCard failure" + response)
                notifier.onDefaultCardFailure(traceId)
            }
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.i(service.TAG, "Unable to submit Get to API.")
        // A network failure has no response, hence the empty trace id.
        notifier.onDefaultCardFailure("")
    }
}

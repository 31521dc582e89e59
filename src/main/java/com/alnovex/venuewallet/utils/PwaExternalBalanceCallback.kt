/*
 * Turns the HTTP result of an external card balance request into a parsed balance or a failure on
 * the notifier. On 401 it requests a fresh auth header and hands the card ID, notifier and trace
 * ID to a retry notifier, so the answer arrives through the retried call.
 */
package com.alnovex.venuewallet.utils

import com.google.gson.Gson
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.model.EcomExternalCardResponse
import com.alnovex.venuewallet.notifiers.EcomExternalBalanceNotifier
import com.venuetize.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PwaExternalBalanceCallback (private val service:WalletApiService,
private val notifier: EcomExternalBalanceNotifier,private val svcardId:String):Callback<String> {

    /**
     * No response exists here, so the trace ID is empty.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.i(service.TAG, "Unable to submit Get to API.")
        notifier.onBalanceFailure("")
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Falls back to a single space when no trace header is read.
        val traceId=(service.getHeaders(response) ?: " ")
        if(response.code()==401){
            // Unauthorized: refresh the auth header and retry
            val venuetizeIdentityManager = VenuetizeIdentityManager.getInstance(service.context)!!
            venuetizeIdentityManager.getFreshAuthHeader(PwaExternalBalanceRetryNotifier(service,
                svcardId,notifier,traceId), true)

        }
        else if (response.code() == 200) {
            if (response.body() != null) {
                try {
                    // Malformed JSON throws inside fromJson and ends in a failure with the trace
                    // ID; success reports an empty trace ID.
                    val ecomExternalCardResponse = Gson().fromJson(
                        response.body(),
                        EcomExternalCardResponse::class.java
                    )
                    notifier.onBalanceSuccess(ecomExternalCardResponse,"")
                } catch (ex: Exception) {
                    notifier.onBalanceFailure(traceId)
                }

            } else {
                notifier.onBalanceFailure(traceId)
            }
        } else {
            notifier.onBalanceFailure(traceId)
        }

    }

}

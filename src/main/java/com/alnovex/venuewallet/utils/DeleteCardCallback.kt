/*
 * Handles the reply to a card delete request. A 401 asks the identity manager for a fresh auth
 * header and passes the retry to DeleteCardTokenNotifier. A 200 reports success through
 * onAddCardSuccess with two empty strings, and any other code ends in onAddCardsFailure.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier
import com.venuetize.utils.logs.Logger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteCardCallback internal constructor(
    private val service: WalletApiService,
    private val notifier: VenueWalletAddCardNotifier,
    private val cardId: String) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        var traceId = service.getHeaders(response)

        // A missing trace id becomes a single space, so the failure callback never receives null
        // after a server reply.
        if (traceId == null) {
            traceId = " "
        }
        if (response.code() == 401
        ) {
            VenuetizeIdentityManager.getInstance(service.context)!!
                .getFreshAuthHeader(DeleteCardTokenNotifier(service, cardId, notifier), true)
        } else {
            if (response.code() == 200
            ) {
                notifier.onAddCardSuccess("","")

            } else {
                try {
                    val jObjError = JSONObject(response.errorBody()!!.string())

                } catch (e: Exception) {
                    // an unreadable error body still ends in the failure callback below
                }

                Logger.e(service.TAG, "response code is" + response.code())
                notifier.onAddCardsFailure(traceId)
            }
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        // A transport failure has no response headers to read a trace id from, so an empty string
        // is reported.
        Logger.e(service.TAG, "Unable to submit Get to API.")
        notifier.onAddCardsFailure("")
    }
}

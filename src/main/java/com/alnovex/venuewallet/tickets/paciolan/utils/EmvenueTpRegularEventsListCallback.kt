/*
 * Handles the Retrofit reply for a team's regular events list. The reply is typed directly as
 * EmvenueTpRegularEventsList, so no manual parsing is needed. A 401 refreshes the auth header and
 * reruns service.getRegularEventsListCall with the same teamId and notifier; if the refresh fails,
 * service.unAuthorizedError runs instead. A 200 reply with a body reaches
 * onRegularEventsListSuccess, while other codes and null bodies reach onRegularEventsListFailure
 * with the HTTP message and trace ID.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.google.gson.Gson
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpRegularEventsList
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpRegularEventsListNotifier
import com.venuetize.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * teamId is held only to rebuild the request after a 401.
 */
class EmvenueTpRegularEventsListCallback(private val service: EmvenueTpAPIService, private val notifier: EmvenueTpRegularEventsListNotifier, private val teamId: String?) : Callback<EmvenueTpRegularEventsList> {

    override fun onResponse(call: Call<EmvenueTpRegularEventsList>, response: Response<EmvenueTpRegularEventsList>) {
        Logger.e("", "logEventHelper Success" + response.body())
        val traceId = service.getHeaders(response)
        if (response.code() == 401) {
            // Token expired: refresh it and retry the request
            VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(object : IdentityTokenNotifier {
                override fun onSuccess(accessToken: String) {
                    service.getRegularEventsListCall(teamId, notifier)


                }

                override fun onFailure(status: Int, message: String, traceId: String) {
                    service.unAuthorizedError()
                }
            }, true)
        } else {
            if (response.code() == 200) {
                if (response.body() != null) {

                    val result = Gson().toJson(response.body())
                    // The success path passes an empty string as the trace ID.
                    notifier.onRegularEventsListSuccess(response.body(), "")
                } else {
                    notifier.onRegularEventsListFailure(response.message(), traceId!!)

                }
            } else {
                notifier.onRegularEventsListFailure(response.message(), traceId!!)

                Logger.e("", "response code is" + response.code())

            }
        }
    }

    override fun onFailure(call: Call<EmvenueTpRegularEventsList>, t: Throwable) {

        Logger.e("", "Unable to submit Get to API.")
        // A transport failure has no response, so both the message and the trace ID are empty.
        notifier.onRegularEventsListFailure("", "")

    }


}

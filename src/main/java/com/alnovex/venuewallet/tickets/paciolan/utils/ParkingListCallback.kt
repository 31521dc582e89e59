/*
 * Handles the reply to getParkingListCall for one team id and passes the typed
 * EmvenueTpRegularEventsList body to the regular-events notifier. A 401 gets a fresh auth header
 * through a ParkingListRetryTokenNotifier, which calls getParkingListCall again with the same team
 * id and notifier. A 200 with a body is a success, and every other outcome reports
 * response.message() with the headers.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpRegularEventsList
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpRegularEventsListNotifier
import com.venuetize.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback class for the getParkingListCall response
 */
class ParkingListCallback(private val service: EmvenueTpAPIService, private val notifier: EmvenueTpRegularEventsListNotifier, private val teamId: String?) : Callback<EmvenueTpRegularEventsList> {

    override fun onResponse(call: Call<EmvenueTpRegularEventsList>, response: Response<EmvenueTpRegularEventsList>) {
        Logger.e("","logEventHelper Success" + response.body().toString())
        // Both failure branches assert these headers with !!, so a null from getHeaders throws
        // there.
        val headerResponse = service.getHeaders(response)
        if (response.code() == 401) {
            VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(ParkingListRetryTokenNotifier(service, teamId, notifier), true)
        } else if (response.code() == 200) {
            if (response.body() != null) {
                notifier.onRegularEventsListSuccess(response.body(), "")
            } else {
                notifier.onRegularEventsListFailure(response.message(), headerResponse!!)
            }
        } else {
            notifier.onRegularEventsListFailure(response.message(), headerResponse!!)
            Logger.e("","response code is" + response.code())
        }

    }

    /**
     * A transport failure carries no message or headers, so both arguments are empty strings.
     */
    override fun onFailure(call: Call<EmvenueTpRegularEventsList>, t: Throwable) {
        // print error log
        Logger.e("","Unable to submit Get to API.")
        // notifier notifies to failure.
        notifier.onRegularEventsListFailure("", "")
    }
}

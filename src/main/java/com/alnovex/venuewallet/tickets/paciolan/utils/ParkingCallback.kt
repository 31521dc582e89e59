/*
 * Handles the reply to a parking search for one season code, event code and quantity, and delivers
 * the typed EmvenueTpFindTickets body to an EmvenueTpFindParkingNotifier. On 401 it requests a
 * fresh auth header and passes a ParkingRetryTokenNotifier holding all three search values. That
 * notifier's onSuccess calls getParking again with those values, and its onFailure calls
 * unAuthorizedError. A 200 with a body is a success, while a 200 without one, or any other status,
 * reports response.message() with the headers.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpFindTickets
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindParkingNotifier
import com.venuetize.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This is callback class of the getParking request. This returns the response of the request.
 * @see [onFindParkingSuccess] called when request is called successfully.
 * @see [onFindParkingFailure] - Called if request is failed.
 */
internal class ParkingCallback(private val service: EmvenueTpAPIService,
                               private val notifier: EmvenueTpFindParkingNotifier,
                               private val seasonCode: String?,
                               private val eventCode: String?,
                               private val quantity: Int?) : Callback<EmvenueTpFindTickets> {

    override fun onResponse(call: Call<EmvenueTpFindTickets>, response: Response<EmvenueTpFindTickets>) {
        // The body is logged before the status is checked, so on an error status the body is null
        // and the log shows "null".
        Logger.e("", "ParkingRegularEventCall Success" + response.body().toString())

        response.headers()
        val headerResponse = service.getHeaders(response)
        // This branch never notifies directly, so the caller hears only through the retried
        // getParking call or unAuthorizedError.
        if (response.code() == 401) {
            VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(ParkingRetryTokenNotifier(service, seasonCode, eventCode, quantity, notifier), true)
        } else if (response.code() == 200) {
            if (response.body() != null) {
                notifier.onFindParkingSuccess(response.body(), "")
            } else {
                notifier.onFindParkingFailure(response.message(), headerResponse!!)
            }
        } else {
            notifier.onFindParkingFailure(response.message(), headerResponse!!)
            Logger.e("", "response code is" + response.code())
        }

    }

    /**
     * With no response there is no message and no headers, so both arguments are empty strings.
     */
    override fun onFailure(call: Call<EmvenueTpFindTickets>, t: Throwable) {

        // print error log
        Logger.e("", "Unable to submit Get to API.")
        // notifier notifies to failure.
        notifier.onFindParkingFailure("", "")
    }
}

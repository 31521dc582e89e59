/*
 * Handles the reply to the transfers-list request, whose body Retrofit has already converted to
 * EmvenueTpMyTransfersList. A 401 asks the identity manager for a fresh auth header with a
 * MyTransfersListRetryTokenNotifier, which calls getMyTransfersList again for the same patron id
 * and notifier. A 200 with a body goes to onResponseSuccess, and every other outcome calls
 * onResponseFailure with only the headers and no message text.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfersList
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpMyTransfersListNotifier
import com.venuetize.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This is callback class of the [EmvenueTpAPIService.getMyTransfersList] request. This returns the response of the request.
 */
internal class MyTransfersListCallback(private val service: EmvenueTpAPIService,
                                       private val notifier: EmvenueTpMyTransfersListNotifier,
                                       private val patronId: String?) : Callback<EmvenueTpMyTransfersList> {

    override fun onResponse(call: Call<EmvenueTpMyTransfersList>, response: Response<EmvenueTpMyTransfersList>) {
        Logger.e("", "EmvenueTpMyTransfersList Success" + response.code())
        // The headers are fetched once because both failure branches pass them on, and the !! at
        // those calls throws if getHeaders gave null.
        val headerResponse = service.getHeaders(response)
        if (response.code() == 401) {
            VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(MyTransfersListRetryTokenNotifier(service,patronId,notifier),true)
        } else if (response.code() == 200) {
            if (response.body() != null) {
                notifier.onResponseSuccess(response.body(),"")
            } else {
                notifier.onResponseFailure(headerResponse!!)
            }
        } else {
            notifier.onResponseFailure(headerResponse!!)
            Logger.e("", "response code is" + response.code())
        }

    }

    /**
     * No response means no headers, so the failure carries an empty header string.
     */
    override fun onFailure(call: Call<EmvenueTpMyTransfersList>, t: Throwable) {

        // print error log
        Logger.e("", "Unable to submit Get to API.")
        // notifier notifies to failure.
        notifier.onResponseFailure("")
    }
}

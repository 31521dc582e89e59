/*
 * Delivers the received-transfers lookup for a ticket to EmvenueTpReceivedTransfersNotifier. A 401
 * requests a fresh auth header and reissues the lookup through
 * ReceivedTransfersCallbackRetryNotifier. A 200 with a body yields the parsed
 * EmvenueTpMyTransfers. A bodyless 200 or any other status is reported as a failure, with the
 * header value from getHeaders as the second argument.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTransfers
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpReceivedTransfersNotifier
import com.venuetize.utils.logs.Logger

import java.io.IOException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReceivedTransfersCallback (private val service: EmvenueTpAPIService, private val notifier: EmvenueTpReceivedTransfersNotifier, private val ticketId: String?): Callback<EmvenueTpMyTransfers> {



    override fun onResponse(call: Call<EmvenueTpMyTransfers>, response: Response<EmvenueTpMyTransfers>) {
        // Logged for every response, including error codes, before any branching.
        Logger.e("", "EmvenueTpMyTransfersList Success" + response.code())
        // The failure paths below force tm with !!, so they expect getHeaders to return non-null
        // for those responses.
        val tm = service.getHeaders(response)

        if (response.code() == 401) {
            VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(
                ReceivedTransfersCallbackRetryNotifier(
                    service,
                    ticketId, notifier), true)
        } else{

            // Only exactly 200 reaches the success branch; for example a 201 or 204 falls through
            // to the error-body path below.
            if (response.code() == 200) {
                if (response.body() != null) {
                    notifier.onResponseSuccess(response.body(), "")
                } else {
                    notifier.onResponseFailure("", tm!!)
                }
            } else {
                // Starts empty so the notifier still receives a string if reading the error body
                // throws IOException; for example a 500 whose body cannot be read is reported as
                // an empty string plus tm.
                var errorJson = ""
                try {
                  errorJson = response.errorBody()!!.string()
                } catch (ioException: IOException) {
                    ioException.printStackTrace()
                }
                notifier.onResponseFailure(errorJson, tm!!)
                Logger.e("", "response code is" + response.code())
            }
        }
    }

    override fun onFailure(call: Call<EmvenueTpMyTransfers>, t: Throwable) {

        // Every transport failure reaches the caller as the same localized unable-to-open-transfer
        // message with an empty second argument. t.message may be null.
        Logger.e("", "Unable to submit Get to API.")
        if (t.message?.contains("End of input") == true) {
            notifier.onResponseFailure(service.context!!.getString(R.string.emvenue_tp_unable_to_open_transfer),"")
        } else {
            notifier.onResponseFailure(service.context!!.getString(R.string.emvenue_tp_unable_to_open_transfer),"")
        }
    }

}

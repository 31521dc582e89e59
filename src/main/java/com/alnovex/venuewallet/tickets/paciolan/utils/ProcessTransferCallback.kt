/*
 * Routes the process-transfer reply to EmvenueTpProcessTransferNotifier. A 401 asks the identity
 * manager for a fresh auth header and, through ProcessTransferCallbackRetryNotifier, repeats the
 * whole request with the same JSON and transfer id. A 200 counts as success, and any other status
 * is a failure carrying the trace id taken from the response headers.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpProcessTransferNotifier

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProcessTransferCallback(private val service: EmvenueTpAPIService, private val notifier: EmvenueTpProcessTransferNotifier,
                              private val jsonString: String?, private val transferId: String?) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Read before branching so the trace id is ready for the non-200 failure path.
        val traceId = service.getHeaders(response)
        if (response.code() == 401) {
            VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(
                ProcessTransferCallbackRetryNotifier(
                    service,
                    jsonString,
                    transferId,
                    notifier
                ), true)
        } else {

            if (response.code() == 200) {
                if (response.body() != null) {

                    notifier.onTpProcessTransferSuccess(response.body(),"")
                }
                else {
                    // A 200 with no body still counts as success, reported with an empty string so
                    // the notifier never gets null here.
                    notifier.onTpProcessTransferSuccess("","")
                }
            } else {
                notifier.onTpProcessTransferFailure(traceId)
            }
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        // Transport errors have no response headers, so an empty trace id is passed.
        notifier.onTpProcessTransferFailure("")
    }

}

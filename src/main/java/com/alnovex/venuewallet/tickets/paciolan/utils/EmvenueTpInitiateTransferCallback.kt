/*
 * Handles the Retrofit reply to an initiate-transfer request, which arrives as a raw String body.
 * A 401 fetches a fresh auth header and then issues the request again through
 * service.initiateTransfer with the same JSON and patron ID. A 200 or 201 reply with a body is
 * parsed by Gson into EmvenueTpInitiateTransfer and passed to onTpInitiateTransferSuccess. Other
 * outcomes go to onTpInitiateTransferFailure, using the server's parsed error text where possible
 * and the ticket_cart_error string otherwise.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpInitiateTransfer
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpInitiateTransferNotifier
import com.venuetize.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * jsonString and patronID are kept only so that a 401 retry can rebuild the same request.
 */
class EmvenueTpInitiateTransferCallback(private val service: EmvenueTpAPIService, private val tpInitiateTransferNotifier: EmvenueTpInitiateTransferNotifier,
                                        private val jsonString: String?,
                                        private val patronID: String?) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        Logger.e(service.TAG, "InitiateTransfer Success" + response.body())
        val traceId = service.getHeaders(response)
        if (response.code() == 401) {
            // Token expired: refresh it and retry the request
            VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(object : IdentityTokenNotifier {
                override fun onSuccess(accessToken: String) {
                    service.initiateTransfer(jsonString, patronID, tpInitiateTransferNotifier)


                }

                override fun onFailure(status: Int, message: String, traceId: String) {
                    service.unAuthorizedError()
                }
            }, true)
        } else {
            // Both 200 and 201 count as success, so a Created reply is handled the same way as OK.
            if (response.code() == 200 || response.code() == 201) {
                if (response.body() != null) {
                    val result = Gson().toJson(response.body())
                    // Only JsonParseException is caught here; the early return stops the success
                    // callback from running without a model.
                    val tpInitiateTransferModel = try {
                        Gson().fromJson(response.body(), EmvenueTpInitiateTransfer::class.java)
                    } catch (e: JsonParseException) {
                        tpInitiateTransferNotifier.onTpInitiateTransferFailure(service.context!!.resources.getString(R.string.ticket_cart_error), traceId!!)
                        return
                    }
                    tpInitiateTransferNotifier.onTpInitiateTransferSuccess(tpInitiateTransferModel, "")

                } else {
                    tpInitiateTransferNotifier.onTpInitiateTransferFailure(service.context!!.resources.getString(R.string.ticket_cart_error), traceId!!)
                }

            } else {
                try{
                    // The error body is read and passed to parseStringErrorResponse; a missing
                    // error body, which trips the !!, or any exception while reading or parsing
                    // falls back to the generic ticket_cart_error text.
                    val errorMessage = service.parseStringErrorResponse(response.errorBody()!!.string())
                    tpInitiateTransferNotifier.onTpInitiateTransferFailure(errorMessage, traceId!!)
                }catch (e:Exception){
                    tpInitiateTransferNotifier.onTpInitiateTransferFailure(service.context!!.resources.getString(R.string.ticket_cart_error), traceId!!)
                }

                Logger.e(service.TAG, "response code is" + response.code())

            }
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.e(service.TAG, "Unable to submit Get to API.")

        // A network-level failure has no response headers, so the trace ID is empty.
        tpInitiateTransferNotifier.onTpInitiateTransferFailure(service.context!!.resources.getString(R.string.ticket_cart_error), "")

    }
}

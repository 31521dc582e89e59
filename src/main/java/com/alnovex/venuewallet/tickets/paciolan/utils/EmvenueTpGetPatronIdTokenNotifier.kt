/*
 * Looks up a patron ID once an identity access token is available. The success callback posts the
 * stored JSON to the patron lookup endpoint and reports the outcome to an
 * EmvenueTpFindPatronIdNotifier. A 401 reply asks VenuetizeIdentityManager for a fresh auth header
 * and, if that works, restarts the whole lookup through service.getPatronId with the same JSON and
 * notifier; if the refresh fails, service.unAuthorizedError runs. A 200 body is parsed with Gson
 * into EmvenueTpPatron, and other codes, empty bodies, unparseable bodies and bodies with no
 * patron ID end in onFindPatronFailure.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.google.gson.Gson
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpPatron
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindPatronIdNotifier
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpApiUtils
import com.venuetize.utils.logs.Logger
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmvenueTpGetPatronIdTokenNotifier(private val jsonString: String?, private val service: EmvenueTpAPIService,
                                        private val notifier: EmvenueTpFindPatronIdNotifier) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {

        // The stored JSON string is sent unchanged as a UTF-8 JSON body; jsonString must be
        // non-null here, or the !! throws before any request is built.
        val json = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonString!!)
        // The API key is read from app resources and sent with the access token, so
        // service.context must already be set when a token arrives.
        val emKitApiKey = service.context!!.resources.getString(R.string.emkitAPIKey)
        //API call for EmvenueTpPatron ID call
        service.mAPIService = EmvenueTpApiUtils.stringAPIService
        EmvenueExternalTicketMaster.getInstance(service.context)?.getEmvenueItem("emvenue_app_id")
        val callback = object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {

                Logger.e("", "logEventHelper Success" + response.body())
                // The trace ID is read from the response headers before branching, so every HTTP
                // failure report can carry it.
                val traceId = service.getHeaders(response)
                if (response.code() == 401) {
                    // Token expired: refresh it and retry the request
                    VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(object : IdentityTokenNotifier {
                        override fun onSuccess(accessToken: String) {
                            service.getPatronId(jsonString, notifier)
                        }

                        override fun onFailure(status: Int, message: String, traceId: String) {
                            service.unAuthorizedError()
                        }
                    }, true)
                } else {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            try {
                                // Gson may throw on malformed JSON, and the catch turns that into
                                // a failure; a body that parses but has no patronId is also a
                                // failure.
                                val patron = Gson().fromJson(response.body(), EmvenueTpPatron::class.java)
                                if (patron != null && patron.patronId != null)
                                    // On success the trace ID argument is an empty string.
                                    notifier.onFindPatronSuccess(patron.patronId, "")
                                else {
                                    notifier.onFindPatronFailure(response.message(), traceId!!)
                                }
                            } catch (e: Exception) {
                                notifier.onFindPatronFailure(response.message(), traceId!!)
                            }


                        } else {
                            notifier.onFindPatronFailure(response.message(), traceId!!)

                        }
                    } else {
                        notifier.onFindPatronFailure(response.message(), traceId!!)

                        Logger.e("", "response code is" + response.code())

                    }
                }


            }

            // A transport failure has no HTTP response, so both the message and the trace ID are
            // empty.
            override fun onFailure(call: Call<String>, t: Throwable) {

                Logger.e("", "Unable to submit Get to API.")
                notifier.onFindPatronFailure("", "")

            }
        }
        val careerId = service?.mAPIService!!.findPatronId(accessToken, emKitApiKey, json)
        // enqueue runs the request asynchronously, and Retrofit delivers the result to the
        // callback above.
        careerId!!.enqueue(callback)
    }

    /**
     * When no token can be obtained, both the service's unauthorized handler and the caller's
     * failure callback run, with the identity error message and an empty trace ID.
     */
    override fun onFailure(status: Int, message: String, traceId: String) {
        service.unAuthorizedError()
        notifier.onFindPatronFailure(message, "")

    }
}

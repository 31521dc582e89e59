/*
 * Acts as the identity-token callback that sends the sign-in verification request. onSuccess posts
 * the stored JSON to checkSigninDetails with the token and the configured app id, then routes the
 * asynchronous reply. A 401 retries through VerifySigninNestedAuthRetry, a 200 with a body is
 * parsed for the notifier, and anything else reports failure. A failure to get a token reports
 * failure and then hands over to the service's unauthorized handling.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.google.gson.Gson
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpMyTicketsSigninResponse
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSiginResponseNotifier
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpApiUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifySigninDetailsTokenNotifier(private val jsonString: String?, private val service: EmvenueTpAPIService, private val notifier: EmvenueTpSiginResponseNotifier) : IdentityTokenNotifier{

    /**
     * jsonString must be non-null here, or the !! throws. The shared service is switched to the
     * string-returning API first, so the reply arrives as raw text for Gson.
     */
    override fun onSuccess(accessToken: String?) {

        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = RequestBody.create(JSON, jsonString!!)
        service.mAPIService = EmvenueTpApiUtils.stringAPIService
        val emvenueAppId = EmvenueExternalTicketMaster.getInstance(service.context)?.getEmvenueItem("emvenue_app_id")
        service.mAPIService!!.checkSigninDetails(accessToken, emvenueAppId, body)!!.enqueue(object :
            Callback<String> {

            override fun onResponse(call: Call<String>, response: Response<String>) {
                val headers = service.getHeaders(response)
                com.venuetize.utils.logs.Logger.e("", "logEventHelper Success" + response.body())
                // The retry reuses the same JSON and notifier, and passes true to
                // getFreshAuthHeader.
                if (response.code() == 401) {
                    // Token rejected: fetch a fresh auth header and retry
                    VenuetizeIdentityManager.getInstance(service.context!!)!!
                        .getFreshAuthHeader(
                            VerifySigninNestedAuthRetry(
                                service,
                                jsonString,
                                notifier
                            ), true
                        )
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        val gson = Gson()
                        val paymentResponse = gson.fromJson(response.body(), EmvenueTpMyTicketsSigninResponse::class.java)
                        notifier.onResponseSuccess(paymentResponse, "")
                    } else {
                        // A 200 with no body is reported as failure with the response headers.
                        notifier.onResponseFailure(headers!!)
                    }
                } else {
                    notifier.onResponseFailure(headers!!)
                    com.venuetize.utils.logs.Logger.e("", "response code is" + response.code())
                }
            }

            // Transport errors carry no response headers, so failure is reported with an empty
            // string.
            override fun onFailure(call: Call<String>, t: Throwable) {
                com.venuetize.utils.logs.Logger.e("", "Unable to submit Get to API.")
                notifier.onResponseFailure("")
            }
        })
    }

    /**
     * The notifier hears of the failure before the service runs its unauthorized handling.
     */
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        notifier.onResponseFailure("")
        service.unAuthorizedError()
    }
}

/*
 * Interprets the cart creation response. A 401 refreshes the token and resubmits the same JSON
 * through CreateCartListSuccessAuthRetry. A 201 is the only success, and its body is parsed into
 * an EmvenueTpCartList. Other statuses become failure messages parsed from the payload, or a
 * generic cart error string when parsing throws.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.google.gson.Gson
import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpCartList
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpCartNotifier
import com.venuetize.utils.logs.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The jsonString is kept only so a 401 retry can resend the identical request body.
 */
class CreateCartListSuccessCallback(private val service: EmvenueTpAPIService, private val tpCartNotifier: EmvenueTpCartNotifier, private val jsonString: String?) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {

        Logger.e("", "logEventHelper Success" + response.body())

        // The raw headers go to the notifier on success, while headerResponse is the service's
        // derived text used on failure paths.
        val getHeader = response.headers()
        val headerResponse = service.getHeaders(response)


        if(response.code() == 401) {
            // Refresh the auth token and retry the request
            VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(CreateCartListSuccessAuthRetry(service, jsonString, tpCartNotifier),
                    true)
        } else if (response.code() == 201) {
            if (response.body() != null) {

                // The body is already a String, so this yields a quoted JSON string that is only
                // used in the log line below.
                val body = Gson().toJson(response.body())

                // Gson maps the raw response text directly onto EmvenueTpCartList.
                val emvenueTpCartList = Gson().fromJson(response.body().toString(), EmvenueTpCartList::class.java)

                tpCartNotifier.onTpCartSuccess(emvenueTpCartList, getHeader,"")

                Logger.e("", "response is" + body)
            } else {

                // A 201 with no body cannot produce a cart, so the generic cart error string is
                // reported.
                tpCartNotifier.onTpCartFailure(service.context!!.resources.getString(R.string.ticket_cart_error), headerResponse!!)
            }
        } else if (response.code() == 200) {
            // A 200 here carries an error payload
            try {
                // The 200 payload is turned into a user-facing message by the service's cart error
                // parser.
                val getJsonError = service.parseCartErrorResponse(response.body())

                tpCartNotifier.onTpCartFailure(getJsonError, headerResponse!!)

            } catch (e: Exception) {

                // If parsing throws, the generic cart error string is used instead of a parsed
                // message.
                tpCartNotifier.onTpCartFailure(service.context!!.resources.getString(R.string.ticket_cart_error), headerResponse!!)

            }
        } else {
            try {

                // A missing errorBody makes this throw, so that case also lands in the
                // generic-message catch below.
                val getJsonError = service.parseCartErrorResponse(response.errorBody()!!.string())

                tpCartNotifier.onTpCartFailure(getJsonError, headerResponse!!)
            } catch (e: Exception) {

                tpCartNotifier.onTpCartFailure(service.context!!.resources.getString(R.string.ticket_cart_error), headerResponse!!)
            }
        }
    }

    /**
     * Called when no HTTP response arrived, such as network or conversion errors.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.e("", "Unable to submit Get to API.")

        // An empty header string is sent because there is no response to take headers from.
        tpCartNotifier.onTpCartFailure(service.context!!.getString( R.string.emvenue_tp_internal_server_error), "")


    }

}

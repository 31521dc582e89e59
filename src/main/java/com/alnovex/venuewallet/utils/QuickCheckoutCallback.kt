/*
 * Handles the HTTP result of a quick checkout for a bar code, reporting success with the raw
 * response body or failure with a message and trace ID. A 401 rebuilds the request through
 * QuickCheckoutTokenNotifier with the same bar code, vendor and location, so the retried call
 * reports to the same notifier. Other non-200 codes read an errorMsg field from the JSON error
 * body and fall back to the localized ecom_error_message string.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.notifiers.OrderPayCheckoutNotifier
import com.venuetize.utils.logs.Logger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuickCheckoutCallback(
    private val service: WalletApiService, private val orderPayCheckoutNotifier: OrderPayCheckoutNotifier, private val barCode: String,
    private val externalVendorId: String,
    private val locationId: String
) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        // Transport errors report both the message and the trace ID as empty.
        Logger.e(service.TAG, "Unable to submit Get to API.")
        orderPayCheckoutNotifier.onPayCheckoutFailure("", "")
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Becomes a single space when getHeaders yields null.
        val traceId = (service.getHeaders(response) ?: " ")

        if (response.code() == 401) {
            // Unauthorized: refresh the auth header and retry
            val venuetizeIdentityManager = VenuetizeIdentityManager.getInstance(service.context)!!
            venuetizeIdentityManager.getFreshAuthHeader(
                QuickCheckoutTokenNotifier(
                    service, barCode,
                    externalVendorId,
                    locationId,
                    orderPayCheckoutNotifier,

                ), true
            )


        } else if (response.code() == 200) {
            if (response.body() != null) {
                orderPayCheckoutNotifier.onPayCheckoutSuccess(response.body()!!, "")
            } else {
                orderPayCheckoutNotifier.onPayCheckoutFailure("", traceId)
            }
        } else {

            // Example: an error body {"errorMsg":"Card declined"} reports "Card declined";
            // {"errorMsg":"  "} or a body without errorMsg reports the localized
            // ecom_error_message text.
            try {
                // A null error body throws on !! and non-JSON text throws in JSONObject; both
                // reach the catch, which reports an empty message.
                val jsonObject = JSONObject(response.errorBody()!!.string())
                if (jsonObject.has("errorMsg")) {
                    val errorMsg = jsonObject["errorMsg"].toString()
                    if (errorMsg != null) {
                        if (errorMsg.trim().isNotEmpty()) {
                            orderPayCheckoutNotifier.onPayCheckoutFailure(errorMsg, traceId)

                        } else {
                            orderPayCheckoutNotifier.onPayCheckoutFailure(
                                service.context.resources.getString(
                                    R.string.ecom_error_message
                                ), traceId
                            )
                        }
                    } else {
                        orderPayCheckoutNotifier.onPayCheckoutFailure(
                            service.context.resources.getString(
                                R.string.ecom_error_message
                            ), traceId
                        )
                    }

                } else {
                    orderPayCheckoutNotifier.onPayCheckoutFailure(
                        service.context.resources.getString(
                            R.string.ecom_error_message
                        ), traceId
                    )

                }
            } catch (ex: Exception) {
                orderPayCheckoutNotifier.onPayCheckoutFailure("", traceId)
            }

            // Logged for every status other than 200 and 401, after the notifier has been called.
            Logger.e(service.TAG, "response code is" + response.code())

        }
    }

}

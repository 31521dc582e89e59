/*
 * Maps the Retrofit response for the default payment request onto OrderCheckoutNotifier. A 401
 * starts a token refresh, and PwaDefaultPaymentRetryNotifier then calls getPWADefaultPayment
 * again. A 200 with a body reports success. Every other outcome reports failure.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.orderingconfirmation.notifier.OrderCheckoutNotifier
import com.venuetize.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PwaDefaultPaymentCallback (
    private val service: WalletApiService,
    private val orderCheckoutNotifier: OrderCheckoutNotifier
) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // A missing trace id becomes a single space.
        val traceIdMessage = service.getHeaders(response) ?: " "
        if (response.code() ==401) {
            // No notifier call happens here; the retry notifier handles the outcome of the
            // refresh.
            VenuetizeIdentityManager.getInstance(service.context)!!.getFreshAuthHeader(
                PwaDefaultPaymentRetryNotifier(
                    service,
                    orderCheckoutNotifier
                ),true
            )
        } else if (response.code() == 200) {
            when {
                // A 200 without a body is reported as a failure, with an empty message.
                response.body() == null -> {
                    orderCheckoutNotifier.orderCheckoutFailure("", traceIdMessage)
                }
                else -> orderCheckoutNotifier.orderCheckoutSuccess(response.body(), "")
            }
        } else {
            // Any other status code is logged and then reported as a failure.
            Logger.e(service.TAG, "response code is" + response.code())
            orderCheckoutNotifier.orderCheckoutFailure("", traceIdMessage)

        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.e(service.TAG, "Unable to submit Get to API.")
        // No response means no headers, so the trace id is empty.
        orderCheckoutNotifier.orderCheckoutFailure("", "")
    }

}

/*
 * Every response and every transport failure ends in exactly one notifier call; the 401 and 403
 * path also calls service.unAuthorizedError.
 */
package com.alnovex.venuewallet.mobileordering.utils

import com.alnovex.venuewallet.mobileordering.notifier.OrderMyOrdersNotifier
import com.venuetize.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the user's orders, as the server's text, to the notifier. A 401 or 403 is an access-token failure and
 * ends the signed-in screen; other answers are failures carrying the trace id.
 */
class MyOrdersCallback(
    private val service: MobileOrderingApiServices,
    private val orderMyOrdersNotifier: OrderMyOrdersNotifier
) : Callback<String?> {
    override fun onResponse(call: Call<String?>, response: Response<String?>) {
        val traceId = service.getHeaders(response)
        // A 200 with a null body does not count as success and falls through to the failure branch
        // with the trace id.
        if (response.code() == 200 && response.body() != null) {
            orderMyOrdersNotifier.onMyOrdersSuccess(response.body(), "")
        } else if (response.code() == 401 || response.code() == 403) {
            // The notifier hears of the failure first, then the service runs its unauthorized
            // handling.
            orderMyOrdersNotifier.onAccessTokenFailure(traceId)
            service.unAuthorizedError()
        } else {
            Logger.e(service.TAG, "response code is" + response.code())
            orderMyOrdersNotifier.onMyOrdersFailure(traceId)
        }
    }

    override fun onFailure(call: Call<String?>, t: Throwable) {
        Logger.e(service.TAG, "Unable to submit Get to API.")
        // The trace id is empty, since no response reached the client.
        orderMyOrdersNotifier.onMyOrdersFailure("")
    }
}

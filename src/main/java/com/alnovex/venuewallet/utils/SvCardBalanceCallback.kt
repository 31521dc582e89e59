/*
 * Converts the result of a card balance request into a success or failure call on the notifier.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venuewallet.model.EcommerceSvCardData
import com.alnovex.venuewallet.notifiers.EcommerceSvCardBalanceNotifier
import com.venuetize.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SvCardBalanceCallback(private val service:WalletApiService,private val notifier: EcommerceSvCardBalanceNotifier):Callback<EcommerceSvCardData>{


    override fun onFailure(call: Call<EcommerceSvCardData>, t: Throwable) {
        Logger.i(service.TAG, "Unable to submit Get to API.")
        notifier.onSvCardBalanceFailure("")
    }

    /**
     * No status code is checked: Retrofit leaves body() null for non-2xx responses, so those fail
     * with the trace ID, and no 401 retry happens here.
     */
    override fun onResponse(call: Call<EcommerceSvCardData>, response: Response<EcommerceSvCardData>) {
        val traceId=(service.getHeaders(response) ?: " ")
        if (response.body() != null) {
            notifier.onSvCardBalanceSuccess(response.body(),"")
        } else {
            notifier.onSvCardBalanceFailure(traceId)
        }
    }
}

/*
 * Handles the post-purchase reply by status code. A 401 asks the identity manager for a fresh auth
 * header and retries through SendPostPurchaseNestedAuthRetry. A 200 with a body reports success.
 * Any other status, a 200 without a body, or a transport error reports failure to the notifier,
 * with the response message and the header-derived error code.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpPostPurchaseNotifier
import com.venuetize.utils.logs.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendPostPurchaseCallback(private val service: EmvenueTpAPIService, private val notifier: EmvenueTpPostPurchaseNotifier,
                               private val jsonString: String, private val patronId: String?) : Callback<String> {

    override fun onResponse(call: Call<String>, response: Response<String>) {
        Logger.e("", "logEventHelper Success" + response.body())
        // The error code is derived before branching; the !! on both failure paths requires
        // getHeaders to return non-null there.
        val errorCode = service.getHeaders(response)
        if (response.code() == 401) {
            VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(
                    SendPostPurchaseNestedAuthRetry(service, jsonString, patronId, notifier), true
            )
        } else if(response.code() == 200){
            if (response.body() != null) {
                notifier.onPostPurchaseSuccess(response.body(), "")
            } else {
                notifier.onPostPurchaseFailure(response.message(), errorCode!!)
            }
        }else{
            notifier.onPostPurchaseFailure(response.message(), errorCode!!)
            Logger.e("", "response code is" + response.code())
        }

    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.e("", "Unable to submit Get to API.")
        // Transport or conversion errors carry no response, so both the message and the code are
        // sent as empty strings.
        notifier.onPostPurchaseFailure("", "")
    }

}

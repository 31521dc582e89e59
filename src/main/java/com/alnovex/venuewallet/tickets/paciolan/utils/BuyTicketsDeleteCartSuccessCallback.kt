/*
 * Routes the buy-tickets cart delete response to the notifier. A 401 starts a token refresh, and
 * BuyTicketsDeleteCartSuccessAuthRetry replays the request. A 200 or 204 is a success, and any
 * other status is a failure reported with the service's header text.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpBTDeleteCartNotifier

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The cartId and lastModifiedDate are kept only to rebuild the request for the retry.
 */
class BuyTicketsDeleteCartSuccessCallback(private val service: EmvenueTpAPIService, private val notifier: EmvenueTpBTDeleteCartNotifier,private val cartId: Int,private val lastModifiedDate:String?) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // This is computed before branching because each failure path reports it.
        val headerResponse = service.getHeaders(response)

        if(response.code() == 401) {
                // Refresh the auth token and retry the request
                VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(BuyTicketsDeleteCartSuccessAuthRetry(service, cartId, lastModifiedDate, notifier), true)
        }else if(response.code()==200 || response.code()==204){
            if (response.body() != null) {
                notifier.onTpBTDeleteCartSuccess(response.body()!!,"")
            }else{
                // A 204 has no content, so a null body still counts as success and is sent as an
                // empty string; a 200 with no body is a failure.
                if (response.code() == 204) {
                    notifier.onTpBTDeleteCartSuccess("","")

                }else{
                    notifier.onTpBTDeleteCartFailure(headerResponse!!)
                }
            }
        }else{
            notifier.onTpBTDeleteCartFailure(headerResponse!!)
        }

    }

    /**
     * A transport error has no response or headers, so an empty string is sent as the failure
     * text.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        notifier.onTpBTDeleteCartFailure("")
    }

}

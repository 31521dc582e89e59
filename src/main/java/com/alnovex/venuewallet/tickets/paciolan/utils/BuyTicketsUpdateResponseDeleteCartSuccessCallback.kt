/*
 * Maps the update-response cart delete result onto the delete notifier. A 401 refreshes the token
 * and retries through BuyTicketsUpdateResponseDeleteCartSuccessAuthRetry. Only a 200 with a body
 * is a success.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpBTDeleteCartNotifier

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The cartId, sequence and lastModifiedDate are only used to build the retry after a 401.
 */
class BuyTicketsUpdateResponseDeleteCartSuccessCallback(private val service: EmvenueTpAPIService, private val notifier: EmvenueTpBTDeleteCartNotifier,private val cartId: Int,private val sequence:Int,private val lastModifiedDate:String?) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        val headerResponse = service.getHeaders(response)

        if(response.code() == 401) {
                // Refresh the auth token and retry the request
                VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(BuyTicketsUpdateResponseDeleteCartSuccessAuthRetry(service, cartId,sequence, lastModifiedDate, notifier), true)
        }else if(response.code()==200){
            if (response.body() != null) {
                notifier.onTpBTDeleteCartSuccess(response.body()!!,"")
            }else{
                // A 200 with a null body is reported as a failure using the header text.
                notifier.onTpBTDeleteCartFailure(headerResponse!!)
            }
        }else{
            notifier.onTpBTDeleteCartFailure(headerResponse!!)
        }

    }

    /**
     * A transport failure has no response, so the failure text is empty.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        notifier.onTpBTDeleteCartFailure("")
    }

}

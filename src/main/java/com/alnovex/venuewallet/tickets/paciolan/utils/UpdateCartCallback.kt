/*
 * Handles the cart-update reply by status code. A 401 requests a fresh auth header and retries
 * through UpdateCartNestedAuthRetry with the same cart id, JSON and parking value. A 200 or 201
 * with a body has its Last-Modified header stamped onto the cart list before success is reported.
 * Every other outcome reports failure with the header-derived error code, or an empty code for
 * transport errors.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpCartList
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpAddOfferResponseNotifier
import com.venuetize.utils.logs.Logger

import okhttp3.Headers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateCartCallback(private val service: EmvenueTpAPIService, private val notifier: EmvenueTpAddOfferResponseNotifier,
                         private val cartId: Int, private val jsonString: String, private val parkingLastModifiedDate: String?) : Callback<EmvenueTpCartList> {

    override fun onResponse(call: Call<EmvenueTpCartList>, response: Response<EmvenueTpCartList>) {
        Logger.e("", "logEventHelper Success" + response.body())
        // Headers are captured before branching so the success path can copy Last-Modified. If
        // that header is missing, get returns null and lastModifiedDate becomes null.
        val headerValues: Headers = response.headers()
        val errorCode = service.getHeaders(response)
        if (response.code() == 401) {
            VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(
                    UpdateCartNestedAuthRetry(service, cartId, jsonString, parkingLastModifiedDate, notifier), true  // Retry the request
            )
        } else if(response.code() == 200 || response.code() == 201){
            if (response.body() != null) {
                val cartList = response.body()
                cartList!!.lastModifiedDate = headerValues.get("Last-Modified")
                notifier.addOfferResponseSuccess(response.body(), "")
            } else {
                notifier.addOfferResponseFailure(errorCode!!)
            }
        }else{
            // For example, a 409 falls through to here. getHeaders must have returned a non-null
            // code for the !! to hold.
            notifier.addOfferResponseFailure(errorCode!!)
            Logger.e("", "response code is" + response.code())
        }
    }

    override fun onFailure(call: Call<EmvenueTpCartList>, t: Throwable) {
        Logger.e("", "Unable to submit Get to API.")
        notifier.addOfferResponseFailure("")
    }

}

/*
 * Maps the save-cart reply onto EmvenueTpSaveCartNotifier. A 401 fetches a fresh auth header and
 * repeats the save through SaveCartCallbackRetryNotifier with the same JSON and cart id. Both 200
 * and 201 are successes, and every other status or transport error becomes a failure with an empty
 * argument.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSaveCartNotifier

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveCartCallback (private val service: EmvenueTpAPIService,private val notifier: EmvenueTpSaveCartNotifier, private val jsonString: String?, private val cartId: Int?):Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Called only for its side effects; the returned value is not kept here, unlike in the
        // other callbacks.
        service.getHeaders(response)
        if (response.code() == 401) {
            VenuetizeIdentityManager.getInstance(service.context!!)!!.getFreshAuthHeader(
                SaveCartCallbackRetryNotifier(
                    service,
                    jsonString, cartId, notifier), true)
        } else if (response.code() == 200 || response.code() == 201) {
            if (response.body() != null) {
                notifier.onTpSaveCartSuccess(response.body(), "")
            } else {
                // A success without a body is passed on as an empty string rather than null.
                notifier.onTpSaveCartSuccess("", "")
            }
        } else {
                notifier.onTpSaveCartFailure("")
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        notifier.onTpSaveCartFailure("")
    }
}

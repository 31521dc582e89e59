/*
 * Sends the delete-cart request once a token request succeeds. onSuccess builds a JSON body from
 * the patron id and the stored Last-Modified header and puts a newly built API client into the
 * shared service. It then enqueues the call with a DeleteCartResponseCallback that carries the
 * same inputs, so a 401 can be retried.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpDeleteCartNotifier
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpApiUtils

import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class DeleteCartTokenNotifier(
    private val header: Headers,
    private val patronId: String,
    val service: EmvenueTpAPIService,
    private val cardId: Int,
    private val notifier: EmvenueTpDeleteCartNotifier
) : IdentityTokenNotifier {
    /**
     * Only 401 and 403 reach unAuthorizedError. Any other status is reported to the notifier as a
     * failure.
     */
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        if (status == 401 || status == 403) {
            service.unAuthorizedError()
        } else {
            // A null trace id is passed on as an empty string.
            notifier.onTpDeleteCartFailure(traceIdMessage ?: "")
        }
    }

    override fun onSuccess(accessToken: String?) {
        // If the header is absent this lookup yields null, and the string concatenation below
        // writes it as the text null.
        val lastModifiedDate = header["Last-Modified"]
        val jsonObject =
            "{\"patronId\": \"" + patronId + "\", \"lastModified\": \"" + lastModifiedDate + "\"}"
        val body: RequestBody =
            RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonObject)
        service.mAPIService = EmvenueTpApiUtils(service.context!!).getAPIService()
        service.mAPIService!!.newDeleteCart(accessToken, cardId, body)!!
            .enqueue(DeleteCartResponseCallback(service,notifier, cardId, patronId, header))
    }

}

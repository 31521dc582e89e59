/*
 * With a token in hand, posts the purchase JSON for the patron through the string-returning API
 * client. The reply goes to SendPostPurchaseCallback, which carries the original arguments so a
 * 401 can replay the request. A token failure flags an unauthorized error and reports failure with
 * the identity error message.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpPostPurchaseNotifier
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpApiUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class SendPostPurchaseTokenNotifier(private val jsonString: String, private val service: EmvenueTpAPIService,
                                    private val patronId: String?, private val notifier: EmvenueTpPostPurchaseNotifier) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String) {
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonString)
        // Sets the service's shared client first, since the next line reads it back.
        service.mAPIService = EmvenueTpApiUtils.stringAPIService
        val call = service.mAPIService!!.sendPostPurchase(accessToken, patronId, body)
        call!!.enqueue(SendPostPurchaseCallback(service, notifier, jsonString, patronId))
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
        notifier.onPostPurchaseFailure(errorMessage, "")

    }

}

/*
 * Once an identity token arrives, sends the cart JSON to saveCart with the token, app id and cart
 * id. The reply goes to SaveCartCallback, which gets the same arguments. If no token can be had,
 * it flags an unauthorized error on the service and reports a save-cart failure with an empty
 * message.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpSaveCartNotifier
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpApiUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class SaveCartTokenNotifier(private val jsonString: String, private val service: EmvenueTpAPIService,
                            private val cartId: Int, private val notifier: EmvenueTpSaveCartNotifier) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String) {
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonString)
        val appIdStr = EmvenueExternalTicketMaster.getInstance(service.context)?.getEmvenueItem("emvenue_app_id")
        // Sets the service's shared API client first, because the call on the next line reads it
        // back from the service.
        service.mAPIService = EmvenueTpApiUtils.stringAPIService
        val call = service.mAPIService!!.saveCart(accessToken, appIdStr, cartId, body)
        call!!.enqueue(SaveCartCallback(service, notifier, jsonString, cartId))
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
        notifier.onTpSaveCartFailure("")
    }

}

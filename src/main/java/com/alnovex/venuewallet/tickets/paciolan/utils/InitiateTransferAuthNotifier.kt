/*
 * Once a fresh access token arrives, sends the initiate-transfer request for a patron and hands
 * the reply to EmvenueTpInitiateTransferCallback. If no token can be obtained, the notifier gets a
 * generic cart error instead.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpInitiateTransferNotifier
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpApiUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class InitiateTransferAuthNotifier(private val jsonString: String?, private val service: EmvenueTpAPIService, private val patronId: String?, private val notifier: EmvenueTpInitiateTransferNotifier) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        // jsonString must be non-null here, since the !! runs before any request is built.
        val jsonObject = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonString!!)
        // Replaces the service's shared mAPIService with EmvenueTpApiUtils.stringAPIService, so
        // later calls through this same service object use that client too.
        service.mAPIService = EmvenueTpApiUtils.stringAPIService
        val keyPaciolanTicketsImages = service.context!!.resources.getString(R.string.emkitAPIKey)
        val call = service.mAPIService!!.initiateTransfer(accessToken, keyPaciolanTicketsImages, patronId, jsonObject)
        call!!.enqueue(EmvenueTpInitiateTransferCallback(service, notifier, jsonString, patronId))
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        notifier.onTpInitiateTransferFailure(service.context!!.resources.getString(R.string.ticket_cart_error),"")
        // The error message goes out on every failure. Only 401 and 403 also start the service's
        // unauthorized handling.
        if (status==401||status==403)
            service.unAuthorizedError()
    }

}

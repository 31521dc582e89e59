/*
 * Handles the access token for a process-transfer request. On success it posts jsonString to the
 * transfer named by transferId and lets ProcessTransferCallback handle the reply. On any token
 * failure it only calls the service's unauthorized handler, so the notifier gets no callback in
 * that case.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpProcessTransferNotifier
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpApiUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class ProcessTransferAuthNotifier(private val jsonString: String?,private val service: EmvenueTpAPIService,private val transferId: String?, private val notifier: EmvenueTpProcessTransferNotifier):IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        val jsonObject = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonString!!)
        // Builds a new API client from the service context on each call and stores it in the
        // shared mAPIService field, overwriting whatever client an earlier request left there.
        service.mAPIService = EmvenueTpApiUtils(service.context!!).getAPIService()
        val keyPaciolanTicketsImages = service.context!!.resources.getString(R.string.emkitAPIKey)
        val call = service.mAPIService!!.processTransfer(accessToken, keyPaciolanTicketsImages, transferId, jsonObject)
        call!!.enqueue(ProcessTransferCallback(service, notifier, jsonString, transferId))
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
       service.unAuthorizedError()
    }

}

/*
 * Once a token is available, builds a JSON body and sends a cart update. The update carries the
 * token, app id, cart id, a policy code from the string resources and the parking last-modified
 * value. The reply goes to UpdateCartCallback with the same inputs so it can retry on 401. If no
 * token can be obtained, it flags an unauthorized error and reports a failure with an empty code.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.tickets.paciolan.EmvenueExternalTicketMaster
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpAddOfferResponseNotifier
import com.alnovex.venuewallet.tickets.paciolan.retrofit.EmvenueTpApiCreateCartUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class UpdateCartTokenNotifier(private val jsonString: String, private val service: EmvenueTpAPIService,
                              private val cartId: Int, private val parkingLastModifiedDate: String?,
                              private val notifier: EmvenueTpAddOfferResponseNotifier) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String) {
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonString)
        val policyCode = service.context!!.resources.getString(R.string.emvenue_tp_policy_code)
        // A new client is built from the context for each call and stored on the service,
        // replacing whatever client was there; the call below reads it back.
        service.mAPIService = EmvenueTpApiCreateCartUtils(service.context!!).aPIService
        val appIdStr = EmvenueExternalTicketMaster.getInstance(service.context)?.getEmvenueItem("emvenue_app_id")
        val call = service.mAPIService!!.updateCart(accessToken, appIdStr, cartId, policyCode, body, parkingLastModifiedDate)
        call!!.enqueue(UpdateCartCallback(service, notifier, cartId, jsonString, parkingLastModifiedDate))
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        service.unAuthorizedError()
        notifier.addOfferResponseFailure("")
    }

}

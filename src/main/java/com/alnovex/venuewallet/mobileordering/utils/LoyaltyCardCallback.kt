/*
 * Routes a loyalty card response to its notifier: 200 or 201 is success, 401 asks for a fresh
 * header and then repeats createLoyaltyCard, and anything else is a failure.
 */
package com.alnovex.venuewallet.mobileordering.utils

import com.alnovex.venueidentity.VenuetizeIdentityManager
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.mobileordering.notifier.LoyaltyCardNotifier
import com.venuetize.utils.logs.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reports the loyalty card's creation. On a 401 the session is checked for a fresh header and, when it holds,
 * the same card is asked for again.
 */
class LoyaltyCardCallback(
    private val service: MobileOrderingApiServices,
    private val loyaltyCardNotifier: LoyaltyCardNotifier,
    private val externalId: String?,
    private val loyaltyPartnerId: Int
) : Callback<String?> {
    override fun onResponse(call: Call<String?>, response: Response<String?>) {
        // Read before branching so every failure path can report the trace id of this response.
        val traceId = service.getHeaders(response)
        if (response.code() == 200 || response.code() == 201) {
            // Success carries no payload; the response body is never read.
            loyaltyCardNotifier.onLoyaltyCardSuccess("")
        } else if (response.code() == 401) {
            VenuetizeIdentityManager.getInstance(service.context)!!.getFreshAuthHeader(object : IdentityTokenNotifier {
                override fun onSuccess(token: String?) {
                    // The new token is not used here; the request is built again with the same id,
                    // partner and notifier.
                    service.createLoyaltyCard(externalId, loyaltyPartnerId, loyaltyCardNotifier)
                }

                override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
                    // Reports the trace id of the original 401 response, not the refresh error
                    // details.
                    loyaltyCardNotifier.onLoyaltyCardFailure(traceId)
                }
            }, true)
        } else {
            Logger.e(service.TAG, "response code is" + response.code())
            loyaltyCardNotifier.onLoyaltyCardFailure(traceId)
        }
    }

    override fun onFailure(call: Call<String?>, t: Throwable) {
        // No response exists on a transport failure, so no trace id can be given.
        loyaltyCardNotifier.onLoyaltyCardFailure("")
    }
}

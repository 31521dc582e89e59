/*
 * Reruns the regular events list request for the stored teamId and notifier once a fresh token is
 * obtained; if the refresh fails, only service.unAuthorizedError runs and the notifier gets no
 * callback.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpRegularEventsListNotifier

class EmvenueTpRegularEventsListRetryNotifier(private val service: EmvenueTpAPIService, private val teamId: String?, private val notifier: EmvenueTpRegularEventsListNotifier) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        service.getRegularEventsListCall(teamId, notifier)
    }


    override fun onFailure(status: Int, message: String, traceId: String) {
        service.unAuthorizedError()
    }
}

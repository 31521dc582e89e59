package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpRegularEventsListNotifier

/**
 * [ParkingListTokenNotifier] token is updated for the account.
 * @see [IdentityTokenNotifier.onSuccess] is invoked upon successful authentication and then getParkingListCall service is called
 * @see [IdentityTokenNotifier.onFailure] is invoked in case of invalid credentials or expired refresh token or network errors
 */
internal class ParkingListTokenNotifier(private val service: EmvenueTpAPIService, val teamId: String?,val notifier: EmvenueTpRegularEventsListNotifier) : IdentityTokenNotifier{

    /**
     * Repeats getParkingListCall for the same teamId and notifier once the token is refreshed.
     */
    override fun onSuccess(result: String?) {
        service.getParkingListCall(teamId, notifier)
    }

    /**
     * A failed refresh goes to unAuthorizedError; the events list notifier is not called.
     */
    override fun onFailure(responseCode: Int, errorMessage: String, errorJson: String) {
        service.unAuthorizedError()
    }

}

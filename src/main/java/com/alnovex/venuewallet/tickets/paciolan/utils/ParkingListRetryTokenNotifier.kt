package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpRegularEventsListNotifier

/**
 * [ParkingListRetryTokenNotifier] token is updated for the account.
 * @see [IdentityTokenNotifier.onSuccess] is invoked upon successful authentication and then getParkingListCall service is called
 * @see [IdentityTokenNotifier.onFailure] is invoked in case of invalid credentials or expired refresh token or network errors
 */
internal class ParkingListRetryTokenNotifier(private val service: EmvenueTpAPIService,
                                             private val teamId: String?,
                                             private val notifier: EmvenueTpRegularEventsListNotifier) : IdentityTokenNotifier {

    /**
     * Created by ParkingListCallback on a 401; repeats getParkingListCall for the same teamId and
     * notifier.
     */
    override fun onSuccess(result: String?) {
        service.getParkingListCall(teamId, notifier)
    }

    /**
     * A failed refresh ends in unAuthorizedError only; onRegularEventsListFailure is not called
     * from here.
     */
    override fun onFailure(responseCode: Int, errorMessage: String, errorJson: String) {
        service.unAuthorizedError()
    }

}

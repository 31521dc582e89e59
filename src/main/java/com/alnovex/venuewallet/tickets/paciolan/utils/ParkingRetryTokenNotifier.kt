package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindParkingNotifier

/**
 * [ParkingRetryTokenNotifier] token is updated for the account.
 * @see [IdentityTokenNotifier.onSuccess] is invoked upon successful authentication and then getParking service is called
 * @see [IdentityTokenNotifier.onFailure] is invoked in case of invalid credentials or expired refresh token or network errors
 */
internal class ParkingRetryTokenNotifier(private val service: EmvenueTpAPIService,
                                         private val seasonCode: String?,
                                         private val eventCode: String?,
                                         private val quantity: Int?,
                                         private val notifier: EmvenueTpFindParkingNotifier) : IdentityTokenNotifier {

    /**
     * Created by ParkingCallback on a 401; repeats getParking with the original season, event and
     * nullable quantity.
     */
    override fun onSuccess(result: String?) {
        service.getParking(seasonCode, eventCode, quantity, notifier)
    }

    /**
     * A failed refresh ends in unAuthorizedError; onFindParkingFailure is not called from here.
     */
    override fun onFailure(responseCode: Int, errorMessage: String, errorJson: String) {
        service.unAuthorizedError()
    }
}

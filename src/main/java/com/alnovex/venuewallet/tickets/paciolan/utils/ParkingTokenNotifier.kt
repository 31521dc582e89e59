package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindParkingNotifier

/**
 * [ParkingTokenNotifier] token is updated for the account.
 * @see [IdentityTokenNotifier.onSuccess] is invoked upon successful authentication and then getParking service is called
 * @see [IdentityTokenNotifier.onFailure] is invoked in case of invalid credentials or expired refresh token or network errors
 */
internal class ParkingTokenNotifier(private val service: EmvenueTpAPIService, private val seasonCode: String?, private val eventCode: String?, private val quantity: Int?, private val notifier: EmvenueTpFindParkingNotifier) : IdentityTokenNotifier {

    /**
     * Repeats getParking with the same season, event and quantity, which may be null, once the
     * token is refreshed.
     */
    override fun onSuccess(result: String?) {
        service.getParking(seasonCode, eventCode, quantity, notifier)
    }

    /**
     * A failed refresh goes to unAuthorizedError; the parking notifier is not called.
     */
    override fun onFailure(responseCode: Int, errorMessage: String, errorJson: String) {
        service.unAuthorizedError()
    }
}

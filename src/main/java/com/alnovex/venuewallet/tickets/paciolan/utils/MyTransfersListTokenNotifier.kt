package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpMyTransfersListNotifier

/**
 * [MyTransfersListTokenNotifier] token is updated for the account.
 * @see [IdentityTokenNotifier.onSuccess] is invoked upon successful authentication and then getMyTransfersList service is called
 * @see [IdentityTokenNotifier.onFailure] is invoked in case of invalid credentials or expired refresh token or network errors
 */
internal class MyTransfersListTokenNotifier(private val service: EmvenueTpAPIService, private val patronId: String?, private val notifier: EmvenueTpMyTransfersListNotifier) : IdentityTokenNotifier {

    /**
     * Repeats the transfers request with the same patronId and notifier once the token is
     * refreshed.
     */
    override fun onSuccess(result: String?) {
        service.getMyTransfersList(patronId, notifier)
    }

    /**
     * A failed refresh is reported as unauthorized; the transfers notifier is not called.
     */
    override fun onFailure(responseCode: Int, errorMessage: String, errorJson: String) {
        service.unAuthorizedError()
    }
}

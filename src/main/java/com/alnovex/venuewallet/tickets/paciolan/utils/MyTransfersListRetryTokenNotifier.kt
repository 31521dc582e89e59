package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpMyTransfersListNotifier

/**
 * [MyTransfersListRetryTokenNotifier] token is updated for the account.
 * @see [IdentityTokenNotifier.onSuccess] is invoked upon successful authentication and then getMyTransfersList service is called
 * @see [IdentityTokenNotifier.onFailure] is invoked in case of invalid credentials or expired refresh token or network errors
 */
internal class MyTransfersListRetryTokenNotifier(private val service: EmvenueTpAPIService,
                                                 private val patronId: String?,
                                                 private val notifier: EmvenueTpMyTransfersListNotifier) : IdentityTokenNotifier {

    /**
     * Created by MyTransfersListCallback on a 401; repeats the transfers request with the same
     * patronId and notifier.
     */
    override fun onSuccess(result: String?) {
        service.getMyTransfersList(patronId, notifier)
    }

    /**
     * A failed refresh goes to unAuthorizedError only; the transfers notifier receives no failure
     * callback.
     */
    override fun onFailure(responseCode: Int, errorMessage: String, errorJson: String) {
        service.unAuthorizedError()
    }
}

package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindPatronIdNotifier

/**
 * [PatronIdTokenNotifier] token is updated for the account.
 * @see [IdentityTokenNotifier.onSuccess] is invoked upon successful authentication and then patronId service is called
 * @see [IdentityTokenNotifier.onFailure] is invoked in case of invalid credentials or expired refresh token or network errors
 */
internal class PatronIdTokenNotifier(private val service: EmvenueTpAPIService,
                                     private val jsonString: String?,
                                     private val notifier: EmvenueTpFindPatronIdNotifier) : IdentityTokenNotifier {

    /**
     * Repeats getPatronId with the same jsonString, which may be null, once the token is
     * refreshed.
     */
    override fun onSuccess(result: String?) {
        service.getPatronId(jsonString, notifier)
    }

    /**
     * A failed refresh goes to unAuthorizedError; the patron id notifier is not called.
     */
    override fun onFailure(responseCode: Int, errorMessage: String, errorJson: String) {
        service.unAuthorizedError()
    }
}

/*
 * Hands a fresh auth key to WalletApiService.getDeleteCard, using the card id and the notifier
 * kept from the first attempt.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier

/**
 * Keeps the card id so the card can be deleted again with a fresh auth key.
 */
class DeleteCardTokenNotifier(private val service: WalletApiService, private val cardId: String,
                              private val notifier: VenueWalletAddCardNotifier) : IdentityTokenNotifier {
    override fun onSuccess(authKey: String?) {
        // The key arrives as an Authorization-style token argument, just as on the first attempt.
        service.getDeleteCard(cardId, notifier, authKey)
    }

    /**
     * The status, message and trace id are not passed on: any failure to get a key ends the
     * session.
     */
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()
    }
}

/*
 * Keeps a card ID, field map and add-card notifier until an auth key arrives, then passes them
 * with the key to getUpdateCard.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier

class UpdateCardTokenNotifier(private val service:WalletApiService,private val cardId:String,
                              private val map:HashMap<String,Any>,
                              private val notifier: VenueWalletAddCardNotifier): IdentityTokenNotifier {
    override fun onSuccess(authKey: String?) {
        service.getUpdateCard(cardId,map,notifier,authKey)
    }

    /**
     * Every token failure ends in unAuthorizedError; the notifier is not called here.
     */
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()
    }
}

/*
 * Acts as the identity-token callback for deleting a card. On a token it asks WalletApiService to
 * delete cardId and reports through the manager's add-card notifier, which also receives this
 * call's token failures.
 */
package com.alnovex.venuewallet

import android.content.Context
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.utils.WalletApiService

internal class VenueWalletManagerGetWalletDeleteCard1(
    private val context: Context,
    private val cardId: String?,
    private val manager: VenueWalletManager
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String?) {
        val printingQueueServices = WalletApiService(context)
        // cardId is passed on even if it is null, and only the notifier is forced non-null here.
        printingQueueServices.getDeleteCard(
            cardId, manager.venueWalletAddCardNotifier!!,
            accessToken
        )
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        // Other failure statuses are reported as an add-card failure.
        if (status == 401 || status == 403) {
            val printingQueueServices = WalletApiService(context)
            printingQueueServices.unAuthorizedError()
        } else {
            manager.venueWalletAddCardNotifier?.onAddCardsFailure(traceIdMessage ?: "")
        }
    }
}

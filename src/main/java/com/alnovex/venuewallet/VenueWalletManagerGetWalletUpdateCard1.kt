/*
 * Acts as the identity-token callback for updating a card. On a token it sends cardId and the
 * manager's cardMap to WalletApiService. It reports through the manager's add-card notifier on
 * both the success and failure paths.
 */
package com.alnovex.venuewallet

import android.content.Context
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.utils.WalletApiService

internal class VenueWalletManagerGetWalletUpdateCard1(
    private val context: Context,
    private val cardId: String?,
    private val manager: VenueWalletManager
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String?) {
        val printingQueueServices = WalletApiService(context)
        // Unlike deletion, cardId is forced non-null here, as are cardMap and the notifier.
        printingQueueServices.getUpdateCard(
            cardId!!,
            manager.cardMap!!, manager.venueWalletAddCardNotifier!!,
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

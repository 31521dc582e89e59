/*
 * Acts as the identity-token callback for adding a card. On a token it sends the manager's cardMap
 * to WalletApiService for the stored url, and the outcome goes to the manager's add-card notifier.
 */
package com.alnovex.venuewallet

import android.content.Context
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.utils.WalletApiService

internal class VenueWalletManagerGetWalletAddCard1(
    private val context: Context,
    private val url: String?,
    private val walletManager: VenueWalletManager
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String?) {
        val printingQueueServices = WalletApiService(context)
        // cardMap and venueWalletAddCardNotifier must be set on the manager before the token
        // arrives, or the !! calls throw.
        printingQueueServices.getAddCard(
            url,
            walletManager.cardMap!!, walletManager.venueWalletAddCardNotifier!!,
            accessToken
        )
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        // Other failure statuses are reported as an add-card failure.
        if (status == 401 || status == 403) {
            val printingQueueServices = WalletApiService(context)
            printingQueueServices.unAuthorizedError()
        } else {
            walletManager.venueWalletAddCardNotifier?.onAddCardsFailure(traceIdMessage ?: "")
        }
    }
}

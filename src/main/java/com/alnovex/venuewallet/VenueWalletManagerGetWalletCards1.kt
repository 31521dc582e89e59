/*
 * Acts as the identity-token callback for listing wallet cards. On a token it has WalletApiService
 * fetch the card data and deliver it to the manager's cards list notifier.
 */
package com.alnovex.venuewallet

import android.content.Context
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.utils.WalletApiService

internal class VenueWalletManagerGetWalletCards1(
    private val context: Context,
    private val walletManager: VenueWalletManager
) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String?) {
        val printingQueueServices = WalletApiService(context)
        // The notifier and the token are both forced non-null, so a success that carries a null
        // token throws here.
        printingQueueServices.getWalletCardData(
            walletManager.venueWalletCardsListNotifier!!,
            accessToken!!
        )
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        // Other failure statuses are reported as a cards list failure.
        if (status == 401 || status == 403) {
            val printingQueueServices = WalletApiService(context)
            printingQueueServices.unAuthorizedError()
        } else {
            walletManager.venueWalletCardsListNotifier?.onCardsListFailure(traceIdMessage ?: "")
        }
    }

}

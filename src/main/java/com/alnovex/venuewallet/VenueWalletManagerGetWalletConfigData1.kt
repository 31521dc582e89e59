/*
 * Acts as the identity-token callback for loading wallet configuration. On a token it has
 * WalletApiService fetch config data and report it to the manager's config notifier.
 */
package com.alnovex.venuewallet

import android.content.Context
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.utils.WalletApiService

internal class VenueWalletManagerGetWalletConfigData1(
    private val context: Context,
    private val walletManager: VenueWalletManager
) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String?) {
        val printingQueueServices = WalletApiService(context)
        // The config notifier is read from the manager when the token arrives, not when this
        // callback is built. It and the token must be non-null at that point.
        printingQueueServices.getWalletConfigData(
            walletManager.venueWalletConfigNotifier!!,
            accessToken!!
        )
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        // Other failure statuses are reported as a config failure.
        if (status == 401 || status == 403) {
            val printingQueueServices = WalletApiService(context)
            printingQueueServices.unAuthorizedError()
        } else {
            walletManager.venueWalletConfigNotifier?.onConfigDataFailure(traceIdMessage ?: "")
        }
    }
}

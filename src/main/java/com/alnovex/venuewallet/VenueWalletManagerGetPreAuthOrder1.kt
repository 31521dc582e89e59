/*
 * Acts as the identity-token callback for a pre-auth request. On a token it asks WalletApiService
 * for a transaction pre-auth on cardId, using the payment request and charge notifier held
 * statically on VenueWalletManager.
 */
package com.alnovex.venuewallet

import android.content.Context
import com.alnovex.venuewallet.utils.WalletApiService
import com.alnovex.venueidentity.holder.IdentityTokenNotifier

internal class VenueWalletManagerGetPreAuthOrder1(
    private val context: Context,
    private val cardId: String?
) : IdentityTokenNotifier {
    override fun onSuccess(accessToken: String?) {
        // The token, paymentRequest and payChargeNotifier must all be set before a token arrives,
        // because each is forced with !!.
        WalletApiService(context)
            .getTransactionPreAuth(
                context, accessToken!!,
                cardId, VenueWalletManager.paymentRequest!!, VenueWalletManager.payChargeNotifier!!
            )
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        // Other failure statuses are reported as a pre-auth failure.
        if (status == 401 || status == 403) {
            val printingQueueServices = WalletApiService(context)
            printingQueueServices.unAuthorizedError()
        } else {
            VenueWalletManager.payChargeNotifier?.onPreAuthFailure()
        }
    }

}

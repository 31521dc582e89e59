/*
 * Defers the ticket pay transaction pre-auth call until an auth key is issued, then forwards the
 * context, URL, card ID, EMV request, notifier and discount map with that key.
 */
package com.alnovex.venuewallet.utils

import android.content.Context
import com.alnovex.initv2.holder.PayWalletNotifier
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.model.EmvPaymentRequest

class TicketPayTransactionPreAuthTokenNotifier(
    private val service: WalletApiService,
    private val context: Context,
    private val finalUrl: String,
    private val cardID: String,
    private val request: EmvPaymentRequest,
    private val notifier: PayWalletNotifier,
    private val discountMap: HashMap<Any, Any>,

    ) :
    IdentityTokenNotifier {
    override fun onSuccess(authKey: String?) {
        service.getTicketPayTransactionPreAuth(
            context, finalUrl, authKey, cardID, request, notifier, discountMap

        )
    }
    /**
     * On token failure the pay notifier is not called here; unAuthorizedError runs instead.
     */
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()
    }
}

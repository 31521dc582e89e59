/*
 * Defers the transaction pre-auth call until an auth key arrives, then sends it with the context,
 * card ID, EMV request and notifier.
 */
package com.alnovex.venuewallet.utils

import android.content.Context
import com.alnovex.initv2.holder.PayWalletNotifier
import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.model.EmvPaymentRequest

class TransactionPreAuthTokenNotifier(
    private val service: WalletApiService,
    private val context: Context,
    private val cardID: String,
    private val request: EmvPaymentRequest,
    private val notifier: PayWalletNotifier
) :
IdentityTokenNotifier{
    override fun onSuccess(authKey: String?) {
        // The key is forced non-null, so a null authKey throws a NullPointerException here.
        service.getTransactionPreAuth(context,authKey!!, cardID, request, notifier)
    }
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()
    }
}

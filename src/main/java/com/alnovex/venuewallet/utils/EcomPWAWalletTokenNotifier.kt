/*
 * Receives the result of the token refresh that EcomPWAWalletCallback starts on a 401. Success
 * repeats getEcommercePWAWalletData with the same URL and notifier. Failure reports the generic
 * error and then calls service.unAuthorizedError.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.R
import com.alnovex.venuewallet.notifiers.EcomPWAWalletNotifier
import kotlin.jvm.internal.Ref

class EcomPWAWalletTokenNotifier internal constructor(
    private val service: WalletApiService,
    private val finalURL: String,
    private val notifier: EcomPWAWalletNotifier,
    private val traceIdRef: Ref.ObjectRef<String>
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        service.getEcommercePWAWalletData(finalURL, notifier)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String) {
        // The trace id comes from the original 401 response through the shared reference, not from
        // traceIdMessage.
        notifier.onPWAWalletFailure(service.context.resources.getString(R.string.ecom_error_message), traceIdRef.element)
        service.unAuthorizedError()
    }
}

/*
 * Continues an ecommerce wallet config request after a token refresh. Success repeats
 * getEcommerceWalletConfigData for the same notifier. Failure reports the trace id held in the
 * shared reference and then calls service.unAuthorizedError.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcommerceConfigDataNotifier
import kotlin.jvm.internal.Ref

class EcommerceWalletConfigTokenNotifier internal constructor(
    private val service: WalletApiService,
    private val notifier: EcommerceConfigDataNotifier,
    private val traceIdRef: Ref.ObjectRef<String>
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        service.getEcommerceWalletConfigData(notifier)
    }

    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String) {
        // The failure callback runs before unAuthorizedError and uses the stored trace id rather
        // than traceIdMessage.
        notifier.onConfigDataFailure(traceIdRef.element)
        service.unAuthorizedError()
    }
}

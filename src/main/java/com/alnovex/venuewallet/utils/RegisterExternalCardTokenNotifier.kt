/*
 * Continues a registration after a 401. A fresh token calls registerExternalCard again with the
 * same source, body and notifier. If no token is obtained, it reports registration failure with
 * the trace id the callback captured, then raises an unauthorized error.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.paciolan.EcomExternalCardNotifier

import kotlin.jvm.internal.Ref

internal class RegisterExternalCardTokenNotifier(
    private val service: WalletApiService,
    private val extCardSource: String,
    private val body: String,
    private val notifier: EcomExternalCardNotifier,
    private val traceIdRef: Ref.ObjectRef<String>
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
        service.registerExternalCard(extCardSource, body, notifier)
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        notifier.onRegisterFailure(traceIdRef.element, "")
        service.unAuthorizedError()
    }
}

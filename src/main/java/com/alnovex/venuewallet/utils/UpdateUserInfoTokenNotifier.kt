/*
 * Receives the fresh-token result after a user-info update got a 401. On failure it first reports
 * the callback's trace id to the notifier, then raises an unauthorized error.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.EcomExternalNotifier

import kotlin.jvm.internal.Ref

internal class UpdateUserInfoTokenNotifier(
    private val notifier: EcomExternalNotifier,
    private val traceIdRef: Ref.ObjectRef<String>,
    private val service: WalletApiService
) : IdentityTokenNotifier {

    override fun onSuccess(accessToken: String) {
    }

    override fun onFailure(status: Int, errorMessage: String, traceIdMessage: String) {
        notifier.onFailure(traceIdRef.element)
        service.unAuthorizedError()
    }
}

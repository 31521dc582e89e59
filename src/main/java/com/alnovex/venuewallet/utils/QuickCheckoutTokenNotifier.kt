/*
 * Replays a quick checkout with the saved bar code, vendor and location once a fresh auth key
 * arrives; QuickCheckoutCallback creates it after a 401.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.notifiers.OrderPayCheckoutNotifier

class QuickCheckoutTokenNotifier(
    private val service: WalletApiService, private val barCode: String,
    private val externalVendorId: String,
    private val locationId: String,
    private val orderPayCheckoutNotifier: OrderPayCheckoutNotifier
) :
    IdentityTokenNotifier {

    override fun onSuccess(authKey: String?) {
        service.getQuickCheckout(
            barCode,
            externalVendorId,
            locationId,
            orderPayCheckoutNotifier
        )
    }

    /**
     * On token failure the checkout notifier is not called here; unAuthorizedError runs instead.
     */
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()
    }
}

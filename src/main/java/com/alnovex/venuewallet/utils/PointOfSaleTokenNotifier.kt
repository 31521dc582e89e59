/*
 * Once an auth key arrives, asks the service for point-of-sale data with it.
 */
package com.alnovex.venuewallet.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier

class PointOfSaleTokenNotifier(private val service:WalletApiService) : IdentityTokenNotifier {

    override fun onSuccess(authKey: String?) {
        service.getPointOfSale(authKey)
    }

    /**
     * Any token failure ends in unAuthorizedError.
     */
    override fun onFailure(status: Int, message: String?, traceId: String?) {
        service.unAuthorizedError()
    }
}

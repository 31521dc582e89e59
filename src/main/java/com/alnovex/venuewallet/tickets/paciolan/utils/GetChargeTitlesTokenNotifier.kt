/*
 * Reacts to a token request for charge titles. Any failure, whatever its status, calls
 * service.unAuthorizedError. Success calls getChargeTitles with the stored season code and
 * notifier; the received token is not passed on.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpChargeTitlesNotifier

class GetChargeTitlesTokenNotifier(
    private val service: EmvenueTpAPIService,
    private val seasonCode: String?,
    private val emvenueTpChargeTitlesNotifier: EmvenueTpChargeTitlesNotifier
) :
    IdentityTokenNotifier {
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }

    override fun onSuccess(accessToken: String?) {
        service.getChargeTitles(seasonCode,emvenueTpChargeTitlesNotifier)
    }
}

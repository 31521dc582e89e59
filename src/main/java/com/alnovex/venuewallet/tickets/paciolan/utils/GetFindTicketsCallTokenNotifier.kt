/*
 * Reacts to a token request for finding tickets. Any failure, regardless of status, calls
 * service.unAuthorizedError. Success calls getFindTicketsCall with the same notifier and with the
 * stored season code, event code, quantity and access flag, each nullable and forwarded unchanged.
 * The received token is not passed on.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpFindTicketsNotifier

class GetFindTicketsCallTokenNotifier(
    private val service: EmvenueTpAPIService,
    private val seasonCode: String?, private val eventCode: String?,
    private val quantity: Int?, private val isAccess: Boolean?,
    private val emvenueTpFindTicketsNotifier: EmvenueTpFindTicketsNotifier
) :
    IdentityTokenNotifier {
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }

    override fun onSuccess(accessToken: String?) {
        service.getFindTicketsCall(
            seasonCode,
            eventCode,
            quantity,
            isAccess,
            emvenueTpFindTicketsNotifier
        )
    }
}

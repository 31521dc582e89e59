/*
 * Reacts to a token request for the my-tickets list. Any failure, whatever its status, calls
 * service.unAuthorizedError. Success calls getMyTicketsList with the stored patron id and
 * notifier; the received token is not passed on.
 */
package com.alnovex.venuewallet.tickets.paciolan.utils

import com.alnovex.venueidentity.holder.IdentityTokenNotifier
import com.alnovex.venuewallet.tickets.paciolan.notifier.EmvenueTpMyTicketsListNotifier

class GetMyTicketsListTokenNotifier(
    private val service: EmvenueTpAPIService,
    private val patronId: String?,
    private val notifier: EmvenueTpMyTicketsListNotifier
) :
    IdentityTokenNotifier {
    override fun onFailure(status: Int, errorMessage: String?, traceIdMessage: String?) {
        service.unAuthorizedError()
    }

    override fun onSuccess(accessToken: String?) {
        service.getMyTicketsList(patronId,notifier)
    }
}

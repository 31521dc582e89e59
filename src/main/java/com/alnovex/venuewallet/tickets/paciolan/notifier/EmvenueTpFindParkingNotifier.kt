/*
 * Parking search callbacks that reuse EmvenueTpFindTickets as the nullable result type; failure
 * brings a nullable message, and both bring a trace id.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpFindTickets

interface EmvenueTpFindParkingNotifier {
    fun onFindParkingSuccess(res: EmvenueTpFindTickets?,traceIdMessage: String)
    fun onFindParkingFailure(errorMessage: String?,traceIdMessage: String)
}

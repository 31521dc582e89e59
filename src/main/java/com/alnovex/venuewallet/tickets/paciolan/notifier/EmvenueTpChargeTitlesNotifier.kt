/*
 * Charge-title callbacks: a nullable result on success and a nullable error message on failure,
 * each with a trace-id message.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

import com.alnovex.venuewallet.tickets.paciolan.holder.EmvenueTpChargeTitles

interface EmvenueTpChargeTitlesNotifier {
    fun onChargeTitleSuccess(res: EmvenueTpChargeTitles?,traceIdMessage: String)
    fun onChargeTitleFailure(errorMessage: String?,traceIdMessage: String)
}

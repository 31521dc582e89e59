/*
 * Delete-cart outcome callbacks; only success carries a result, and both carry a trace-id message.
 */
package com.alnovex.venuewallet.tickets.paciolan.notifier

interface EmvenueTpBTDeleteCartNotifier {
    fun onTpBTDeleteCartSuccess(result: String?,traceIdMessage: String)
    fun onTpBTDeleteCartFailure(traceIdMessage: String)
}

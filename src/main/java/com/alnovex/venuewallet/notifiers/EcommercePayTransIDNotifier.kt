/*
 * Callback pair for creating a payment account with a transaction id; the success response may be
 * null.
 */
package com.alnovex.venuewallet.notifiers

interface EcommercePayTransIDNotifier {
    fun onPaymentAccountCreateWithTransIDSuccess(response: String?, traceIdMessage: String)
    fun onPaymentAccountCreateWithTransIDFailure(traceIdMessage: String)
}

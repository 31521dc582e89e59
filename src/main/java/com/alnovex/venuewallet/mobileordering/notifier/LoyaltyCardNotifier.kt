/*
 * Callback pair for a loyalty-card call; neither outcome has a payload, only a trace-id message.
 */
package com.alnovex.venuewallet.mobileordering.notifier

interface LoyaltyCardNotifier {
    fun onLoyaltyCardSuccess(traceIdMessage: String?)
    fun onLoyaltyCardFailure(traceIdMessage: String?)
}

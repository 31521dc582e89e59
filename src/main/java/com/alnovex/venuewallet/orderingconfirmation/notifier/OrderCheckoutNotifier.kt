/*
 * Declares a pair of checkout outcome callbacks, each taking a nullable response and trace
 * message.
 */
package com.alnovex.venuewallet.orderingconfirmation.notifier

interface OrderCheckoutNotifier {

    fun orderCheckoutSuccess(response: String?, traceIdMessage: String?)
    fun orderCheckoutFailure(errorResponse: String?, traceIdMessage: String?)
}

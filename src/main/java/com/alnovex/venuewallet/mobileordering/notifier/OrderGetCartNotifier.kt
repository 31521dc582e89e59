/*
 * Callback pair for fetching a cart. Success returns the same OrderCartResponse type that the
 * create, update and remove-item callbacks use.
 */
package com.alnovex.venuewallet.mobileordering.notifier

import com.alnovex.venuewallet.mobileordering.model.OrderCartResponse

interface OrderGetCartNotifier {
    fun onGetCartSuccess(response: OrderCartResponse?, traceIdMessage: String?)
    fun onGetCartFailure(traceIdMessage: String?)
}

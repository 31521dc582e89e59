/*
 * Callback pair for vendor locations. Success delivers a single nullable OrderVendorLocation, not
 * a list, plus the trace-id message.
 */
package com.alnovex.venuewallet.mobileordering.notifier

import com.alnovex.venuewallet.mobileordering.model.OrderVendorLocation

interface OrderVendorLocationsNotifier {
    fun onOrderVendorLocationSuccess(response: OrderVendorLocation?, traceIdMessage: String?)
    fun onOrderVendorLocationFailure(traceIdMessage: String?)
}

/*
 * Success and failure callbacks for a mobile-ordering operation; neither takes a parameter.
 */
package com.alnovex.venuewallet.mobileordering.notifier

interface OrderMobileOrderingNotifier {
    fun orderMobileOrderingSuccess()
    fun orderMobileOrderingFailure()
}

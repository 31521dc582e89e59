/*
 * Success and failure callbacks for the mobile-ordering menu step; neither takes a parameter.
 */
package com.alnovex.venuewallet.mobileordering.notifier

interface OrderMobileOrderingMenuNotifier {
    fun orderMobileOrderingMenuSuccess()
    fun orderMobileOrderingMenuFailure()
}

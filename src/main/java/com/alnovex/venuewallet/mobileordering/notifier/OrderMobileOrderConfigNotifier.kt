/*
 * Callback pair for mobile-order configuration. Success hands over the raw response string;
 * failure passes nothing.
 */
package com.alnovex.venuewallet.mobileordering.notifier

interface OrderMobileOrderConfigNotifier {
    fun onMobileOrderConfigNotifierSuccess(response: String?)
    fun onMobileOrderConfigNotifierFailure()
}

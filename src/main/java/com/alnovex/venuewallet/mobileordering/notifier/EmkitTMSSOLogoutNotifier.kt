/*
 * Callback pair reporting whether a logout succeeded or failed; neither callback passes any data.
 */
package com.alnovex.venuewallet.mobileordering.notifier

interface EmkitTMSSOLogoutNotifier {
    fun onLogoutSuccess()
    fun onLogoutFailure()
}

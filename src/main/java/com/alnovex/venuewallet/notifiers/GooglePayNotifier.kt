/*
 * Single callback that reports, as one boolean, whether a pay option is available.
 */
package com.alnovex.venuewallet.notifiers

interface GooglePayNotifier {
    fun onGooglePayAvailableNotifier(isAvailble: Boolean)
}

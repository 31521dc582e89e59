/*
 * Single-method hook for back navigation in the order menu; the implementer returns a Boolean to
 * the caller.
 */
package com.alnovex.venuewallet.mobileordering.notifier

interface OrderMenuBackPressed {
    fun onBackPressed(): Boolean
}

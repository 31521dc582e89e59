/*
 * Single-method back-navigation hook for the vendor list; it has the same Boolean-returning
 * signature as OrderMenuBackPressed.
 */
package com.alnovex.venuewallet.mobileordering.notifier

interface VendorListBackPressed {
    fun onBackPressed(): Boolean
}

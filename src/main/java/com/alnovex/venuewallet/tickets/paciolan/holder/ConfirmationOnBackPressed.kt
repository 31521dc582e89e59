/*
 * Callback contract for a single back-press action that takes no arguments and returns nothing.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

interface ConfirmationOnBackPressed {
    fun onBackPressed()
}

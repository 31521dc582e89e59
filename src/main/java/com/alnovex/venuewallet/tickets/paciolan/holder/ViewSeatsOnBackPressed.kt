/*
 * Back-press callback with no return value, so the caller gets no result from it.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

interface ViewSeatsOnBackPressed {
    fun onBackPressed()
}

/*
 * Back-press callback that returns a Boolean, unlike ViewSeatsOnBackPressed, whose variant returns
 * nothing.
 */
package com.alnovex.venuewallet.tickets.paciolan.holder

interface IOnBackPressed {
    fun onBackPressed(): Boolean
}

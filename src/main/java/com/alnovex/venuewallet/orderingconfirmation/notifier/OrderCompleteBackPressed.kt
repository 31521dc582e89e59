/*
 * Declares a back-press hook returning a Boolean, typically whether the press was handled.
 */
package com.alnovex.venuewallet.orderingconfirmation.notifier

interface OrderCompleteBackPressed {
    fun onBackPressed():Boolean
}

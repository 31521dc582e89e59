/*
 * Two callbacks with no arguments that report how the load ended, without passing any data.
 */
package com.alnovex.venuewallet

/**
 * Told whether the wallet data behind the swipe-to-pay view was loaded.
 */
interface CustomSwipeViewNotifier {
    fun customSwipeViewNotifierSuccess()
    fun customSwipeViewNotifierFailure()
}

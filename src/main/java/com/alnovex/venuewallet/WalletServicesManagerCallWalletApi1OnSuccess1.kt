/*
 * Swipe-view notifier whose success and failure callbacks both do nothing.
 */
package com.alnovex.venuewallet

internal class WalletServicesManagerCallWalletApi1OnSuccess1 : CustomSwipeViewNotifier {

    override fun customSwipeViewNotifierSuccess() {

    }

    override fun customSwipeViewNotifierFailure() {

    }

}

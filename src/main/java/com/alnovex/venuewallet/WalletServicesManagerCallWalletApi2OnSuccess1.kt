/*
 * Adapts swipe-view results to a PrepareWalletNotifier: success becomes onWalletPrepareSuccess and
 * failure becomes onWalletPrepareError.
 */
package com.alnovex.venuewallet

import com.alnovex.venuewallet.holder.PrepareWalletNotifier

internal class WalletServicesManagerCallWalletApi2OnSuccess1(
    private var notifier: PrepareWalletNotifier
) : CustomSwipeViewNotifier {

    override fun customSwipeViewNotifierSuccess() {
        notifier.onWalletPrepareSuccess()
    }

    override fun customSwipeViewNotifierFailure() {
        notifier.onWalletPrepareError()
    }

}
